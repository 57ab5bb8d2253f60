/*
 * Wraps a marker's delegate, passing each read and write straight through and rethrowing
 * RemoteException unchecked, as RuntimeRemoteException. Equality and hashing are delegated too, so
 * separate Marker objects over delegates the delegate reports as equal behave as one key in maps
 * and sets.
 */
package mapmodel;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import rpc.ShapeDelegate;

/** A marker on the map (Marker) over its delegate. */
public final class Marker {
    public final ShapeDelegate delegate;

    public Marker(ShapeDelegate delegate) {
        this.delegate = delegate;
    }

    public final void remove() {
        try {
            delegate.remove();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final String getId() {
        try {
            return delegate.getId();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final LatLng getPosition() {
        try {
            return delegate.getPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setPosition(LatLng latLng) {
        try {
            delegate.setPosition(latLng);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final String getTitle() {
        try {
            return delegate.getTitle();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setRotation(float rotation) {
        try {
            delegate.setRotation(rotation);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // A null or non-Marker argument gives false before any remote call. Otherwise the two
        // delegates are compared remotely, not by wrapper identity.
        if (!(other instanceof Marker)) {
            return false;
        }
        try {
            return delegate.equalsRemote(((Marker) other).delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            return delegate.hashCodeRemote();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
