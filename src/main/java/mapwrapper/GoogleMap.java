package mapwrapper;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.maps.internal.GoogleMapApi;
import app.maps.internal.UiSettingsApi;
import mapmodel.Circle;
import mapmodel.Marker;

/**
 * The app's map (GoogleMap) over the map delegate. Each call goes to the delegate; a RemoteException
 * comes out as RuntimeRemoteException. Listeners are set on the delegate through the *Holder stubs.
 */
public final class GoogleMap {
    public final GoogleMapApi delegate;

    public GoogleMap(GoogleMapApi delegate) {
        this.delegate = delegate;
    }

    public final Circle addCircle(CircleOptions options) {
        try {
            return new Circle(delegate.addCircle(options));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final Marker addMarker(MarkerOptions options) {
        try {
            return new Marker(delegate.addMarker(options));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final CameraPosition getCameraPosition() {
        try {
            return delegate.getCameraPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final Projection getProjection() {
        try {
            return new Projection(delegate.getProjection());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final UiSettingsApi getUiSettings() {
        try {
            return delegate.getUiSettings();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void moveCamera(IObjectWrapper cameraUpdate) {
        try {
            delegate.moveCamera(cameraUpdate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean setMapStyle(MapStyleOptions style) {
        try {
            return delegate.setMapStyle(style);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setMapType(int type) {
        try {
            delegate.setMapType(type);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** GoogleMap.OnMarkerClickListener; the click itself is handled in MarkerClickStub. */
    public interface OnMarkerClickListener {
    }

    /** GoogleMap.OnMapClickListener; the click itself is handled in MapClickStub. */
    public interface OnMapClickListener {
    }

    /** GoogleMap.OnMapLongClickListener; the long click itself is handled in MapLongClickStub. */
    public interface OnMapLongClickListener {
    }

    /** GoogleMap.OnCameraMoveStartedListener; the move itself is handled in CameraMoveStartedStub. */
    public interface OnCameraMoveStartedListener {
    }

    /** GoogleMap.OnCameraIdleListener. */
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /** GoogleMap.CancelableCallback; finish and cancel are handled in CancelableCallbackStub. */
    public interface CancelableCallback {
    }
}
