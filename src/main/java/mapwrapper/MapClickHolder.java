package mapwrapper;

import app.maps.internal.MapClickStub;

/** The MapClickStub that the map delegate calls; holds the app's listener. */
public final class MapClickHolder extends MapClickStub {
    public final GoogleMap.OnMapClickListener listener;

    public MapClickHolder(GoogleMap.OnMapClickListener listener) {
        this.listener = listener;
    }
}
