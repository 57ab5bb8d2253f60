/*
 * Declares the calls a marker delegate answers over binder: removing it, reading its id, position
 * and title, moving and rotating it, and comparing or hashing it on the remote side.
 */
package rpc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/** The delegate of a marker on the map (IMarkerDelegate). */
public interface ShapeDelegate extends IInterface {
    void remove() throws RemoteException;

    String getId() throws RemoteException;

    void setPosition(LatLng latLng) throws RemoteException;

    LatLng getPosition() throws RemoteException;

    String getTitle() throws RemoteException;

    boolean equalsRemote(ShapeDelegate other) throws RemoteException;

    int hashCodeRemote() throws RemoteException;

    void setRotation(float rotation) throws RemoteException;
}
