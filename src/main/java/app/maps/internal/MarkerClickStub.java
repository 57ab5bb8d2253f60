/*
 * Binder stub for marker clicks. It wraps the clicked marker's delegate in a Marker and checks it
 * against the activity's cursor, geo and current markers. A match is removed from the map.
 * Otherwise, when isRequested is set, the activity plays a sound, finishes the current marker and
 * shows the clicked marker's details.
 */
package app.maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.listeners.ImagePickResultHandler;
import mapmodel.Marker;
import mapwrapper.GoogleMap;
import mapwrapper.MarkerClickHolder;
import rpc.RpcStub;
import rpc.ShapeDelegate;
import rpc.ShapeDelegateStub;
import tat.example.ildar.seer.Main_Activity;

public abstract class MarkerClickStub extends RpcStub implements MarkerClickListener {

    public MarkerClickStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code == 1) {
            ShapeDelegate delegate = ShapeDelegateStub.asInterface(in.readStrongBinder());
            GoogleMap.OnMarkerClickListener listener = ((MarkerClickHolder) this).listener;
            Marker marker = new Marker(delegate);
            Main_Activity activity = (Main_Activity) ((ImagePickResultHandler) listener).profileActivity;
            // The non-short-circuit | runs all three equals calls even after a match is found.
            if (marker.equals(
                    activity.cursorMarker) | marker.equals(activity.geoMarker) | marker.equals(activity.currentMarker)) {
                try {
                    marker.delegate.remove();
                } catch (RemoteException e) {
                    // A failing remove surfaces as an unchecked RuntimeRemoteException, so no
                    // reply is written.
                    throw new RuntimeRemoteException(e);
                }
            } else if (activity.isRequested) {
                activity.playSound();
                activity.finishMarker();
                activity.showMarkerDetails(marker);
            }
            out.writeNoException();
            int flag = 1;
            // The reply 1 is read as a true boolean result for every click, which the maps API
            // treats as the click being consumed.
            out.writeInt(flag);
            return true;
        } else {
            return false;
        }
    }
}
