/*
 * Binder proxy for the map projection. It sends transaction codes 3, 2 and 1 for the visible
 * region, the LatLng-to-screen conversion and the screen-to-LatLng conversion respectively.
 */
package app.maps.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

import rpc.ParcelUtil;
import rpc.RpcProxy;

public final class ProjectionProxy extends RpcProxy implements ProjectionApi {

    public ProjectionProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.maps.internal.IProjectionDelegate");
    }

    public final VisibleRegion getVisibleRegion() {
        Parcel in = obtainParcel();
        Parcel out = transact(3, in);
        VisibleRegion region = ParcelUtil.readParcelable(out, VisibleRegion.CREATOR);
        // The reply parcel is recycled only after the region has been read out of it.
        out.recycle();
        return region;
    }

    @Override
    public final IObjectWrapper toScreenLocation(LatLng latLng) {
        Parcel in = obtainParcel();
        ParcelUtil.writeParcelable(in, latLng);
        return ParcelUtil.readObjectWrapper(transact(2, in));
    }

    @Override
    public final LatLng fromScreenLocation(IObjectWrapper screenLocation) {
        Parcel in = obtainParcel();
        // The wrapper is sent as a binder rather than as a parcelable.
        ParcelUtil.writeBinder(in, screenLocation);
        Parcel out = transact(1, in);
        LatLng latLng = ParcelUtil.readParcelable(out, LatLng.CREATOR);
        out.recycle();
        return latLng;
    }
}
