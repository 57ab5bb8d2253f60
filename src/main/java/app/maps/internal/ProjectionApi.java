/*
 * Client-side interface for converting between map coordinates and screen points and for reading
 * the visible region; screen points travel as object wrappers.
 */
package app.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public interface ProjectionApi extends IInterface {
    VisibleRegion getVisibleRegion() throws RemoteException;

    IObjectWrapper toScreenLocation(LatLng latLng) throws RemoteException;

    LatLng fromScreenLocation(IObjectWrapper screenLocation) throws RemoteException;
}
