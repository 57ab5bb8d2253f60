/*
 * Client-side interface to a remote Google map. It covers camera moves and queries, map type and
 * style, markers, polylines and circles, UI settings, and the registration of click and camera
 * listeners. Every method can throw RemoteException because calls cross a Binder boundary.
 */
package app.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import javax.annotation.Nullable;

import rpc.CircleDelegate;
import rpc.MarkerDelegate;
import rpc.ShapeDelegate;

public interface GoogleMapApi extends IInterface {
    /**
     * The argument is a wrapped camera update, such as one returned by CameraUpdateApi.
     */
    void moveCamera(IObjectWrapper cameraUpdate) throws RemoteException;

    void setBuildingsEnabled(boolean enabled) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    ProjectionApi getProjection() throws RemoteException;

    /**
     * Nullable listeners may be passed as null, and the same holds for the other listener setters.
     */
    void setOnMapClickListener(@Nullable MapClickListener mapClickListener) throws RemoteException;

    void setOnMarkerClickListener(@Nullable MarkerClickListener markerClickListener) throws RemoteException;

    void setMapType(int mapType) throws RemoteException;

    /**
     * Returns the boolean result of applying the style; a null style is accepted.
     */
    boolean setMapStyle(@Nullable MapStyleOptions mapStyleOptions) throws RemoteException;

    void setOnMapLongClickListener(@Nullable MapLongClickListener mapLongClickListener) throws RemoteException;

    /**
     * Returns a delegate through which the added marker is changed or removed later.
     */
    MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException;

    ShapeDelegate addPolyline(PolylineOptions polylineOptions) throws RemoteException;

    CircleDelegate addCircle(CircleOptions circleOptions) throws RemoteException;

    void setOnCameraIdleListener(@Nullable CameraIdleListener cameraIdleListener) throws RemoteException;

    void setOnCameraMoveStartedListener(@Nullable CameraMoveStartedListener cameraMoveStartedListener) throws RemoteException;

    UiSettingsApi getUiSettings() throws RemoteException;

    void clear() throws RemoteException;

    /**
     * Takes the same kind of wrapped update as moveCamera; the callback may be null.
     */
    void animateCamera(IObjectWrapper cameraUpdate, @Nullable CancelableCallback cancelableCallback) throws RemoteException;

    void setMyLocationEnabled(boolean enabled) throws RemoteException;

    void setTrafficEnabled(boolean enabled) throws RemoteException;
}
