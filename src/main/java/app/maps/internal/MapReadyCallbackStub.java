/*
 * Binder stub called once the map is ready. It turns the received binder into a GoogleMapApi and
 * passes a GoogleMap wrapping it to the holder's listener.
 */
package app.maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import mapwrapper.GoogleMap;
import mapwrapper.MapReadyHolder;
import rpc.RpcStub;

public abstract class MapReadyCallbackStub extends RpcStub implements MapReadyCallback {

    public MapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code == 1) {
            GoogleMapApi map;
            IBinder binder = in.readStrongBinder();
            // A null binder yields a null map inside the GoogleMap wrapper rather than an error.
            if (binder == null) {
                map = null;
            } else {
                // Within the same process, queryLocalInterface returns the real implementation,
                // which is then used directly; otherwise a GoogleMapProxy sends each call over
                // Binder.
                IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                if (iface instanceof GoogleMapApi) {
                    map = (GoogleMapApi) iface;
                } else {
                    map = new GoogleMapProxy(binder);
                }
            }
            ((MapReadyHolder) this).listener.onMapReady(new GoogleMap(map));
            out.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
