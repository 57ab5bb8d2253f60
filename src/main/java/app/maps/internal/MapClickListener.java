package app.maps.internal;

import android.os.IInterface;

/** Binder interface IOnMapClickListener. */
public interface MapClickListener extends IInterface {
}
