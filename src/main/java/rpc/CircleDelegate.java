package rpc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/** The delegate of a circle on the map (ICircleDelegate). */
public interface CircleDelegate extends IInterface {
    void remove() throws RemoteException;

    void setCenter(LatLng center) throws RemoteException;

    void setRadius(double radius) throws RemoteException;
}
