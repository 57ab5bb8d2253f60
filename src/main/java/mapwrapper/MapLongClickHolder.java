package mapwrapper;

import app.maps.internal.MapLongClickStub;

/** The MapLongClickStub that the map delegate calls; holds the app's listener. */
public final class MapLongClickHolder extends MapLongClickStub {
    public final GoogleMap.OnMapLongClickListener listener;

    public MapLongClickHolder(GoogleMap.OnMapLongClickListener listener) {
        this.listener = listener;
    }
}
