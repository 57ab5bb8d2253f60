package app.maps.internal;

import android.os.IBinder;
import android.os.Parcel;

import androidx.appcompat.widget.e0_2;

import com.google.android.gms.maps.model.LatLng;

import mapmodel.VisibleRegion;
import rpc.ParcelUtil;
import rpc.RpcProxy;
import wrappers.AdIdResult;

public final class ProjectionProxy extends RpcProxy implements ProjectionApi {

    public ProjectionProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.maps.internal.IProjectionDelegate");
    }

    public final VisibleRegion getVisibleRegion() {
        Parcel in = obtainParcel();
        Parcel out = transact(3, in);
        VisibleRegion region = ParcelUtil.readParcelable(out, VisibleRegion.CREATOR);
        out.recycle();
        return region;
    }

    @Override
    public final AdIdResult toScreenLocation(LatLng latLng) {
        Parcel in = obtainParcel();
        ParcelUtil.writeParcelable(in, latLng);
        return e0_2.b(transact(2, in));
    }

    @Override
    public final LatLng fromScreenLocation(AdIdResult screenLocation) {
        Parcel in = obtainParcel();
        ParcelUtil.writeBinder(in, screenLocation);
        Parcel out = transact(1, in);
        LatLng latLng = ParcelUtil.readParcelable(out, LatLng.CREATOR);
        out.recycle();
        return latLng;
    }
}
