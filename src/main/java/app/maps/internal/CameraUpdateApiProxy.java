/*
 * Binder proxy for the camera-update factory. Each method fills a parcel from obtainParcel with
 * its arguments in order, sends it under a fixed transaction code and reads back a wrapped camera
 * update. The codes 7, 9, 1 and 2 must match the remote interface's numbering.
 */
package app.maps.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import rpc.ParcelUtil;
import rpc.RpcProxy;

public final class CameraUpdateApiProxy extends RpcProxy implements CameraUpdateApi {

    public CameraUpdateApiProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    public final IObjectWrapper newCameraPosition(CameraPosition cameraPosition) {
        Parcel in = this.obtainParcel();
        ParcelUtil.writeParcelable(in, cameraPosition);
        return ParcelUtil.readObjectWrapper(transact(7, in));
    }

    public final IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) {
        Parcel in = this.obtainParcel();
        ParcelUtil.writeParcelable(in, latLng);
        // The zoom is written after the LatLng, the order in which the remote side reads them.
        in.writeFloat(zoom);
        return ParcelUtil.readObjectWrapper(this.transact(9, in));
    }

    public final IObjectWrapper zoomIn() {
        // No arguments are added before the transaction is sent.
        return ParcelUtil.readObjectWrapper(this.transact(1, this.obtainParcel()));
    }

    public final IObjectWrapper zoomOut() {
        return ParcelUtil.readObjectWrapper(transact(2, this.obtainParcel()));
    }
}
