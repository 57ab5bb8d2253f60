/*
 * Binder stub for map clicks that closes the main activity's bottom sheet. It reaches the activity
 * through MapClickHolder and MainMapClickListener. When the sheet is expanded or collapsed, it
 * plays a sound and hides the sheet; in any other state the click is only acknowledged.
 */
package app.maps.internal;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.listeners.MainMapClickListener;
import mapwrapper.MapClickHolder;
import rpc.ParcelUtil;
import rpc.RpcStub;
import tat.example.ildar.seer.Main_Activity;

public abstract class MapClickStub extends RpcStub implements MapClickListener {

    public MapClickStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code == 1) {
            LatLng latLng = ParcelUtil.readParcelable(in, LatLng.CREATOR);
            Main_Activity activity = ((MainMapClickListener) ((MapClickHolder) this).listener).mainActivity;
            int state = activity.bottomSheet.getState();
            // Hidden, dragging and settling states fall through, so a click while the sheet is
            // already hidden makes no sound.
            if (state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
                activity.playSound();
                activity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            out.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
