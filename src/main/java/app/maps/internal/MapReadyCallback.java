package app.maps.internal;

import android.os.IInterface;

/** Binder interface IOnMapReadyCallback. */
public interface MapReadyCallback extends IInterface {
}
