package app.listeners;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

import x3.qw0;

/**
 * Runs once the map is ready. It stores the map on the activity, switches off several settings,
 * sets the first camera and style, and then registers the map listeners.
 */
public final class MapReadyCallback implements k4.c_2 {
    public final Main_Activity activity;

    public MapReadyCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(k4.a_2 googleMap) {
        Main_Activity activity = this.activity;
        // This must come first, because every later step reads activity.map.
        activity.map = googleMap;
        qw0 uiSettings = googleMap.e();
        // A RemoteException from any step is rethrown as the unchecked RuntimeRemoteException,
        // which stops all remaining setup.
        try {
            ((l4.e_2) uiSettings.u).m1(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        uiSettings = activity.map.e();
        try {
            ((l4.e_2) uiSettings.u).v1(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        uiSettings = activity.map.e();
        try {
            ((l4.e_2) uiSettings.u).y1(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            activity.map.a.B0(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            activity.map.a.g1(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // The first camera uses fixed coordinates at activity.cameraZoom, and the day style is
        // read from R.raw.day_style_json.
        activity.map.f(d3.l_2.k(new LatLng(45.517423, 71.209416), activity.cameraZoom));
        activity.map.g(m4.c_2.r(activity, R.raw.day_style_json));
        // With cameraTracking on, the camera moves to geoLatitude/geoLongitude and the marker
        // placed there is kept as endMarker.
        if (activity.cameraTracking) {
            LatLng latLng2 = new LatLng(activity.geoLatitude, activity.geoLongitude);
            activity.moveCamera(latLng2, activity.cameraBearing, activity.cameraZoom, activity.cameraTilt);
            m4.e_2 markerOptions = new m4.e_2();
            markerOptions.r(latLng2);
            activity.endMarker = activity.map.b(markerOptions);
        }
        if (activity.isBackgroundEnabled) {
            try {
                activity.map.a.H4(true);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
        // Listeners are attached only after camera, style and marker setup has succeeded.
        try {
            activity.map.a.L4(new k4.l_2(new MainRemoteConfigListener(activity)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            activity.map.a.K2(new k4.m_2(new MainActivityCallback(activity)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            activity.map.a.n2(new k4.f_2(new ImagePickResultHandler(activity)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            activity.map.a.v3(new k4.n(new MainActivityCallback2(activity)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            activity.map.a.m4(new k4.o_2(new PurchaseResultHandler(activity)));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
