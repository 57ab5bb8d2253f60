package mapwrapper;

import app.maps.internal.CameraMoveStartedStub;

/** The CameraMoveStartedStub that the map delegate calls; holds the app's listener. */
public final class CameraMoveListenerHolder extends CameraMoveStartedStub {
    public final GoogleMap.OnCameraMoveStartedListener listener;

    public CameraMoveListenerHolder(GoogleMap.OnCameraMoveStartedListener listener) {
        this.listener = listener;
    }
}
