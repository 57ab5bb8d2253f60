package app.maps.internal;

import android.os.IInterface;

/** Binder interface ICancelableCallback. */
public interface CancelableCallback extends IInterface {
}
