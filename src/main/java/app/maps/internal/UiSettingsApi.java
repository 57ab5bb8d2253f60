package app.maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Client-side interface for toggling map UI controls: compass, zoom controls and rotate gestures.
 */
public interface UiSettingsApi extends IInterface {
    void setCompassEnabled(boolean enabled) throws RemoteException;

    void setZoomControlsEnabled(boolean zoomControlsEnabled) throws RemoteException;

    void setRotateGesturesEnabled(boolean rotateGesturesEnabled) throws RemoteException;
}
