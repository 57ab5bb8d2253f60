package mapwrapper;

import app.maps.internal.MapReadyCallbackStub;

/** The MapReadyCallbackStub that the map delegate calls; holds the app's listener. */
public final class MapReadyHolder extends MapReadyCallbackStub {
    public final OnMapReadyCallback listener;

    public MapReadyHolder(OnMapReadyCallback listener) {
        this.listener = listener;
    }
}
