package mapwrapper;

import app.maps.internal.CancelableCallbackStub;

/** The CancelableCallbackStub that the map delegate calls; holds the app's listener. */
public final class CameraCallbackHolder extends CancelableCallbackStub {
    public final AdLoader.CancelableCallback callback;

    public CameraCallbackHolder(AdLoader.CancelableCallback callback) {
        this.callback = callback;
    }
}
