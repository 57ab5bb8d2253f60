package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Stand-in for the Google Play services bitmap-descriptor factory (IBitmapDescriptorFactoryDelegate,
 * com.google.android.gms.internal.maps.zze in the served 17.0.0): a descriptor wraps what it was made
 * from (resource id, asset/file/path name, hue or bitmap), so BitmapDescriptorFactory works.
 */
final class StandInBitmapDescriptorFactoryDelegate extends Binder implements com.google.android.gms.internal.maps.zze {

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public IObjectWrapper zza(int resourceId) {
        return ObjectWrapper.wrap(resourceId);
    }

    @Override
    public IObjectWrapper zza(String assetName) {
        return ObjectWrapper.wrap(assetName);
    }

    @Override
    public IObjectWrapper zzb(String fileName) {
        return ObjectWrapper.wrap(fileName);
    }

    @Override
    public IObjectWrapper zzi() {
        return ObjectWrapper.wrap(0.0F);
    }

    @Override
    public IObjectWrapper zza(float hue) {
        return ObjectWrapper.wrap(hue);
    }

    @Override
    public IObjectWrapper zza(Bitmap bitmap) {
        return ObjectWrapper.wrap(bitmap);
    }

    @Override
    public IObjectWrapper zzc(String path) {
        return ObjectWrapper.wrap(path);
    }
}
