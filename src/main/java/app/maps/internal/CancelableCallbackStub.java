/*
 * Binder stub for a cancelable camera callback. The two recognised codes, 1 and 2, both clear the
 * activity's isMarkerPlaced flag and answer with no exception, while any other code returns false
 * as unhandled. The object must be a CameraCallbackHolder holding a Main_Activity.CameraCallback,
 * or the casts throw.
 */
package app.maps.internal;

import android.os.Parcel;

import mapwrapper.CameraCallbackHolder;
import rpc.RpcStub;
import tat.example.ildar.seer.Main_Activity;

public abstract class CancelableCallbackStub extends RpcStub implements CancelableCallback {

    public CancelableCallbackStub() {
        super("com.google.android.gms.maps.internal.ICancelableCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        switch (code) {
            case 1:
                ((Main_Activity.CameraCallback) ((CameraCallbackHolder) this).callback).activity.isMarkerPlaced = false;
                break;
            case 2:
                ((Main_Activity.CameraCallback) ((CameraCallbackHolder) this).callback).activity.isMarkerPlaced = false;
                break;
            default:
                return false;
        }

        out.writeNoException();
        return true;
    }
}
