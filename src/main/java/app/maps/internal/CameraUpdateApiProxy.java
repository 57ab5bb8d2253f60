package app.maps.internal;

import android.os.IBinder;
import android.os.Parcel;

import androidx.appcompat.widget.e0_2;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import rpc.ParcelUtil;
import rpc.RpcProxy;
import wrappers.AdIdResult;

public final class CameraUpdateApiProxy extends RpcProxy implements CameraUpdateApi {

    public CameraUpdateApiProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    public final AdIdResult newCameraPosition(CameraPosition cameraPosition) {
        Parcel in = this.obtainParcel();
        ParcelUtil.writeParcelable(in, cameraPosition);
        return e0_2.b(transact(7, in));
    }

    public final AdIdResult newLatLngZoom(LatLng latLng, float f) {
        Parcel in = this.obtainParcel();
        ParcelUtil.writeParcelable(in, latLng);
        in.writeFloat(f);
        return e0_2.b(this.transact(9, in));
    }

    public final AdIdResult zoomIn() {
        return e0_2.b(this.transact(1, this.obtainParcel()));
    }

    public final AdIdResult zoomOut() {
        return e0_2.b(transact(2, this.obtainParcel()));
    }
}
