package app.maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.CameraPosition;

import javax.annotation.Nullable;

import mapmodel.MapStyleOptions;
import mapmodel.MarkerOptions;
import mapmodel.PolylineOptions;
import rpc.MarkerDelegate;
import rpc.ShapeDelegate;
import wrappers.AdIdResult;

public interface GoogleMapApi extends IInterface {
    void moveCamera(AdIdResult cameraUpdate);

    boolean setBuildingsEnabled(boolean enabled);

    CameraPosition getCameraPosition();

    ProjectionApi getProjection();

    void setOnMapClickListener(@Nullable MapClickListener mapClickListener);

    void setOnMarkerClickListener(@Nullable MarkerClickListener markerClickListener);

    void setMapType(int mapType);

    boolean setMapStyle(@Nullable MapStyleOptions mapStyleOptions);

    void setOnMapLongClickListener(@Nullable MapLongClickListener mapLongClickListener);

    MarkerDelegate addMarker(MarkerOptions markerOptions);

    ShapeDelegate addPolyline(PolylineOptions polylineOptions);

    void setOnCameraIdleListener(@Nullable CameraIdleListener cameraIdleListener);

    void setOnCameraMoveStartedListener(@Nullable CameraMoveStartedListener cameraMoveStartedListener);

    UiSettingsApi getUiSettings();

    void clear();

    void animateCamera(AdIdResult cameraUpdate, @Nullable CancelableCallback cancelableCallback);

    void setMyLocationEnabled(boolean enabled);

    void setTrafficEnabled(boolean enabled);
}
