package app.maps.internal;

import android.os.IInterface;

/** Binder interface IOnMapLongClickListener. */
public interface MapLongClickListener extends IInterface {
}
