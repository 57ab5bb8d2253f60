/*
 * Converts between screen pixels and LatLng by sending each conversion to the map's projection
 * delegate. Point values cross as IObjectWrapper because the delegate takes and returns wrappers.
 * RemoteException is rethrown unchecked.
 */
package mapwrapper;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;

import app.maps.internal.ProjectionApi;

/** The map's Projection: screen points to and from LatLng over the projection delegate. */
public final class Projection {
    public final ProjectionApi delegate;

    public Projection(ProjectionApi delegate) {
        this.delegate = delegate;
    }

    public final LatLng fromScreenLocation(Point point) {
        try {
            // The Point is wrapped so it can be passed as an IObjectWrapper argument.
            return delegate.fromScreenLocation(ObjectWrapper.wrap(point));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final Point toScreenLocation(LatLng location) {
        try {
            // The returned wrapper is unwrapped and cast back, which relies on the delegate having
            // wrapped a Point.
            return (Point) ObjectWrapper.unwrap(delegate.toScreenLocation(location));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The corners and bounds of the area the camera currently shows.
     */
    public final VisibleRegion getVisibleRegion() {
        try {
            return delegate.getVisibleRegion();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
