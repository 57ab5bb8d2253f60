package app.maps.internal;

import android.os.IInterface;

/** Binder interface IOnCameraMoveStartedListener. */
public interface CameraMoveStartedListener extends IInterface {
}
