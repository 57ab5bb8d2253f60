/*
 * Wraps a map circle's delegate so that a failed removal across the binder comes out unchecked, as
 * RuntimeRemoteException.
 */
package mapmodel;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import rpc.CircleDelegate;

/** A circle on the map (Circle) over its delegate. */
public final class Circle {
    public final CircleDelegate delegate;

    public Circle(CircleDelegate delegate) {
        this.delegate = delegate;
    }

    public final void remove() {
        try {
            delegate.remove();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
