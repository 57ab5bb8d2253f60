package app.maps.internal;

import android.os.IInterface;

/** Binder interface IOnMarkerClickListener. */
public interface MarkerClickListener extends IInterface {
}
