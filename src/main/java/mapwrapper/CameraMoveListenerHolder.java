package mapwrapper;

import app.maps.internal.CameraMoveStartedStub;

/** The CameraMoveStartedStub that the map delegate calls; holds the app's listener. */
public final class CameraMoveListenerHolder extends CameraMoveStartedStub {
    public final AdLoader.OnCameraMoveStartedListener listener;

    public CameraMoveListenerHolder(AdLoader.OnCameraMoveStartedListener listener) {
        this.listener = listener;
    }
}
