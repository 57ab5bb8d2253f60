/*
 * Configures the map once it is ready and stores it on the activity. It turns off compass, zoom
 * controls, rotate gestures, buildings and the my-location layer, then places the camera at a
 * fixed start point and applies the day style. It optionally centres on and marks a stored point,
 * enables traffic when asked, and registers camera, marker and map click listeners. Each delegate
 * call that can throw RemoteException rethrows it as the unchecked RuntimeRemoteException, so one
 * failure aborts the remaining setup.
 */
package app.listeners;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

import app.maps.internal.UiSettingsApi;
import mapwrapper.CameraIdleHolder;
import mapwrapper.CameraMoveListenerHolder;
import mapwrapper.CameraUpdateFactory;
import mapwrapper.GoogleMap;
import mapwrapper.MapClickHolder;
import mapwrapper.MapLongClickHolder;
import mapwrapper.MarkerClickHolder;
import mapwrapper.OnMapReadyCallback;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final Main_Activity activity;

    public MapReadyCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Stored first because every later step here reads activity.map rather than the parameter,
        // and the listeners registered below reach the map through the activity.
        activity.map = googleMap;
        UiSettingsApi uiSettings = googleMap.getUiSettings();
        try {
            uiSettings.setCompassEnabled(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        uiSettings = activity.map.getUiSettings();
        try {
            uiSettings.setZoomControlsEnabled(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        uiSettings = activity.map.getUiSettings();
        try {
            uiSettings.setRotateGesturesEnabled(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            activity.map.delegate.setBuildingsEnabled(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            activity.map.delegate.setMyLocationEnabled(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // Sets a fixed starting view at the activity's current cameraZoom. The geo point step
        // below replaces it when hasGeoPoint is set.
        activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.517423, 71.209416), activity.cameraZoom));
        activity.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.day_style_json));
        // With hasGeoPoint on, the camera moves to geoLatitude/geoLongitude and the marker
        // placed there is kept as geoMarker.
        if (activity.hasGeoPoint) {
            LatLng geoPoint = new LatLng(activity.geoLatitude, activity.geoLongitude);
            // Uses the activity's own moveCamera with the stored bearing, zoom and tilt, so the
            // restored view keeps those settings and not only the position.
            activity.moveCamera(geoPoint, activity.cameraBearing, activity.cameraZoom, activity.cameraTilt);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(geoPoint);
            activity.geoMarker = activity.map.addMarker(markerOptions);
        }
        // Traffic stays at the map's default unless isTrafficEnabled was set before the map became
        // ready. This callback never turns it off.
        if (activity.isTrafficEnabled) {
            try {
                activity.map.delegate.setTrafficEnabled(true);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
        try {
            // Each listener is passed to the delegate inside its matching holder. In order, they
            // receive camera move start, camera idle, marker click, map click and map long click
            // events.
            activity.map.delegate.setOnCameraMoveStartedListener(new CameraMoveListenerHolder(new RemoteConfigAndCameraMoveListener(activity)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            activity.map.delegate.setOnCameraIdleListener(new CameraIdleHolder(new MainCameraIdleListener(activity)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            activity.map.delegate.setOnMarkerClickListener(new MarkerClickHolder(new ImagePickResultHandler(activity)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            activity.map.delegate.setOnMapClickListener(new MapClickHolder(new MainMapClickListener(activity)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            activity.map.delegate.setOnMapLongClickListener(new MapLongClickHolder(new PurchaseResultHandler(activity)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
