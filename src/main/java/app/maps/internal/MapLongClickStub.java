/*
 * Binder stub for long clicks on the map. It reads the clicked LatLng, finds the Main_Activity
 * through MapLongClickHolder and PurchaseResultHandler, and hands both to an ActivityTaskRunnable
 * on a new thread.
 */
package app.maps.internal;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import app.listeners.ActivityTaskRunnable;
import app.listeners.PurchaseResultHandler;
import mapwrapper.MapLongClickHolder;
import rpc.ParcelUtil;
import rpc.RpcStub;
import tat.example.ildar.seer.Main_Activity;

public abstract class MapLongClickStub extends RpcStub implements MapLongClickListener {

    public MapLongClickStub() {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code == 1) {
            LatLng latLng = ParcelUtil.readParcelable(in, LatLng.CREATOR);
            Main_Activity activity = (Main_Activity) ((PurchaseResultHandler) ((MapLongClickHolder) this).listener).activity;
            // Running the task on a fresh thread lets the binder call return at once instead of
            // waiting for it; one thread is started per long click.
            new Thread(new ActivityTaskRunnable(activity, latLng, 1)).start();
            out.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
