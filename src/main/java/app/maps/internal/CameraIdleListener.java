package app.maps.internal;

import android.os.IInterface;

/** Binder interface IOnCameraIdleListener. */
public interface CameraIdleListener extends IInterface {
}
