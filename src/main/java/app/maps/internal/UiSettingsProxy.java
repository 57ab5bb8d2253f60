/*
 * Binder proxy for map UI settings. Each setter writes its flag as the int 1 or 0 and sends it
 * under its own transaction code, 3, 2 or 18, with no result value read back.
 */
package app.maps.internal;

import android.os.IBinder;
import android.os.Parcel;

import rpc.RpcProxy;

public final class UiSettingsProxy extends RpcProxy implements UiSettingsApi {

    public UiSettingsProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    @Override
    public final void setCompassEnabled(boolean compassEnabled) {
        Parcel in = obtainParcel();
        in.writeInt(compassEnabled ? 1 : 0);
        transactVoid(3, in);
    }

    @Override
    public final void setZoomControlsEnabled(boolean zoomControlsEnabled) {
        Parcel in = obtainParcel();
        in.writeInt(zoomControlsEnabled ? 1 : 0);
        transactVoid(2, in);
    }

    public final void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        Parcel in = obtainParcel();
        in.writeInt(rotateGesturesEnabled ? 1 : 0);
        transactVoid(18, in);
    }
}
