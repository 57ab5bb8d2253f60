package mapwrapper;

import android.os.Parcel;

import app.maps.internal.CameraIdleListener;
import rpc.RpcStub;

/** The IOnCameraIdleListener that the map delegate calls; hands the idle camera on to the app's listener. */
public final class CameraIdleHolder extends RpcStub implements CameraIdleListener {
    public final GoogleMap.OnCameraIdleListener listener;

    public CameraIdleHolder(GoogleMap.OnCameraIdleListener listener) {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
        this.listener = listener;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code == 1) {
            listener.onCameraIdle();
            out.writeNoException();
            return true;
        }
        return false;
    }
}
