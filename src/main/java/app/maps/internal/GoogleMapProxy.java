/*
 * Turns map calls into binder transactions. Each method fills a parcel from obtainParcel and sends
 * it with a fixed transaction code through RpcProxy's transact or transactVoid. Calls that return
 * something read the reply parcel and then recycle it. Returned binders become local objects when
 * queryLocalInterface finds one in this process; otherwise they are wrapped in UiSettingsProxy,
 * ProjectionProxy or CircleProxy. The nested CircleProxy follows the same pattern for one circle.
 * Each code has to match the method that the remote delegate assigns to it.
 */
package app.maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import rpc.CircleDelegate;
import rpc.MarkerDelegate;
import rpc.ParcelUtil;
import rpc.RpcProxy;
import rpc.ShapeDelegate;
import rpc.ShapeDelegateStub;

/** Calls a map delegate (IGoogleMapDelegate) that lives behind another process's binder. */
public final class GoogleMapProxy extends RpcProxy implements GoogleMapApi {

    /**
     * The descriptor handed to RpcProxy names the remote interface that every transaction targets.
     */
    public GoogleMapProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    /**
     * Used by calls whose only argument is a listener or wrapper written as a binder. No reply is
     * read.
     */
    private void sendBinder(int code, IInterface listener) {
        Parcel in = obtainParcel();
        ParcelUtil.writeBinder(in, listener);
        transactVoid(code, in);
    }

    /**
     * Booleans travel as ints, so true is sent as 1 and false as 0.
     */
    private void sendFlag(int code, boolean enabled) {
        Parcel in = obtainParcel();
        in.writeInt(enabled ? 1 : 0);
        transactVoid(code, in);
    }

    /**
     * Reads the single strong binder from the reply and recycles the reply before returning. The
     * binder can be null if the remote wrote none.
     */
    private IBinder readBinder(int code, Parcel in) {
        Parcel out = transact(code, in);
        IBinder binder = out.readStrongBinder();
        out.recycle();
        return binder;
    }

    @Override
    public final CameraPosition getCameraPosition() {
        Parcel out = transact(1, obtainParcel());
        // The reply carries the camera position as a parcelable read with CameraPosition.CREATOR.
        CameraPosition position = ParcelUtil.readParcelable(out, CameraPosition.CREATOR);
        out.recycle();
        return position;
    }

    @Override
    public final void moveCamera(IObjectWrapper cameraUpdate) {
        sendBinder(4, cameraUpdate);
    }

    @Override
    public final void animateCamera(IObjectWrapper cameraUpdate, CancelableCallback cancelableCallback) {
        Parcel in = obtainParcel();
        ParcelUtil.writeBinder(in, cameraUpdate);
        // The camera update is written first, then the callback, in the order the remote reads
        // them.
        ParcelUtil.writeBinder(in, cancelableCallback);
        transactVoid(6, in);
    }

    @Override
    public final ShapeDelegate addPolyline(PolylineOptions polylineOptions) {
        Parcel in = obtainParcel();
        ParcelUtil.writeParcelable(in, polylineOptions);
        return ShapeDelegateStub.asInterface(readBinder(9, in));
    }

    @Override
    public final MarkerDelegate addMarker(MarkerOptions markerOptions) {
        Parcel in = obtainParcel();
        ParcelUtil.writeParcelable(in, markerOptions);
        // The same path as addPolyline, but with code 11. The object asInterface returns must
        // implement MarkerDelegate for this cast to succeed.
        return (MarkerDelegate) ShapeDelegateStub.asInterface(readBinder(11, in));
    }

    @Override
    public final void clear() {
        transactVoid(14, obtainParcel());
    }

    @Override
    public final void setMapType(int mapType) {
        Parcel in = obtainParcel();
        in.writeInt(mapType);
        transactVoid(16, in);
    }

    @Override
    public final void setTrafficEnabled(boolean enabled) {
        sendFlag(18, enabled);
    }

    @Override
    public final void setMyLocationEnabled(boolean enabled) {
        sendFlag(22, enabled);
    }

    @Override
    public final UiSettingsApi getUiSettings() {
        IBinder binder = readBinder(25, obtainParcel());
        // A null binder gives a null result, so callers must check before use.
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
        // An object in the same process is used directly; otherwise calls go through a new proxy
        // over the binder.
        return iface instanceof UiSettingsApi ? (UiSettingsApi) iface : new UiSettingsProxy(binder);
    }

    @Override
    public final ProjectionApi getProjection() {
        IBinder binder = readBinder(26, obtainParcel());
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
        return iface instanceof ProjectionApi ? (ProjectionApi) iface : new ProjectionProxy(binder);
    }

    @Override
    public final void setOnMapClickListener(MapClickListener mapClickListener) {
        sendBinder(28, mapClickListener);
    }

    @Override
    public final void setOnMapLongClickListener(MapLongClickListener mapLongClickListener) {
        sendBinder(29, mapLongClickListener);
    }

    @Override
    public final void setOnMarkerClickListener(MarkerClickListener markerClickListener) {
        sendBinder(30, markerClickListener);
    }

    @Override
    public final CircleDelegate addCircle(CircleOptions circleOptions) {
        Parcel in = obtainParcel();
        ParcelUtil.writeParcelable(in, circleOptions);
        IBinder binder = readBinder(35, in);
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface(CircleProxy.DESCRIPTOR);
        return iface instanceof CircleDelegate ? (CircleDelegate) iface : new CircleProxy(binder);
    }

    @Override
    public final void setBuildingsEnabled(boolean enabled) {
        sendFlag(41, enabled);
    }

    @Override
    public final boolean setMapStyle(MapStyleOptions mapStyleOptions) {
        Parcel in = obtainParcel();
        ParcelUtil.writeParcelable(in, mapStyleOptions);
        Parcel out = transact(91, in);
        // A nonzero reply int means the style was applied. For example, 0 gives false.
        boolean applied = out.readInt() != 0;
        out.recycle();
        return applied;
    }

    @Override
    public final void setOnCameraMoveStartedListener(CameraMoveStartedListener cameraMoveStartedListener) {
        sendBinder(96, cameraMoveStartedListener);
    }

    @Override
    public final void setOnCameraIdleListener(CameraIdleListener cameraIdleListener) {
        sendBinder(99, cameraIdleListener);
    }

    /** Calls a circle delegate (ICircleDelegate) behind another process's binder. */
    static final class CircleProxy extends RpcProxy implements CircleDelegate {
        /**
         * The constructor and addCircle's local lookup share this descriptor, which keeps the two
         * in agreement.
         */
        static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.ICircleDelegate";

        CircleProxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public final void remove() {
            transactVoid(1, obtainParcel());
        }

        @Override
        public final void setCenter(LatLng center) {
            Parcel in = obtainParcel();
            ParcelUtil.writeParcelable(in, center);
            transactVoid(3, in);
        }

        @Override
        public final void setRadius(double radius) {
            Parcel in = obtainParcel();
            // The radius is sent as a double with no range check on this side.
            in.writeDouble(radius);
            transactVoid(5, in);
        }
    }
}
