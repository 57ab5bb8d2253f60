package mapwrapper;

import app.maps.internal.CancelableCallbackStub;

/** The CancelableCallbackStub that the map delegate calls; holds the app's listener. */
public final class CameraCallbackHolder extends CancelableCallbackStub {
    public final GoogleMap.CancelableCallback callback;

    public CameraCallbackHolder(GoogleMap.CancelableCallback callback) {
        this.callback = callback;
    }
}
