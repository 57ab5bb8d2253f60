/*
 * Keeps one process-wide factory delegate in a static field and forwards camera-update requests to
 * it. init must run before newLatLngZoom, which otherwise fails in getDelegate.
 */
package mapwrapper;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.maps.internal.CameraUpdateApi;

/** CameraUpdateFactory: camera updates made by the maps service's factory delegate. */
public final class CameraUpdateFactory {
    private static CameraUpdateApi delegate;

    private CameraUpdateFactory() {
    }

    /** Set by the maps service side when it is initialised. */
    public static void init(CameraUpdateApi factoryDelegate) {
        // A null argument throws NullPointerException before the assignment, so any earlier
        // delegate stays in place.
        delegate = Preconditions.checkNotNull(factoryDelegate);
    }

    public static CameraUpdateApi getDelegate() {
        // Throws NullPointerException with this message until init has run.
        return Preconditions.checkNotNull(delegate, "CameraUpdateFactory is not initialized");
    }

    /**
     * Returns the update as an opaque IObjectWrapper, ready to pass to GoogleMap.moveCamera.
     */
    public static IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) {
        try {
            return getDelegate().newLatLngZoom(latLng, zoom);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
