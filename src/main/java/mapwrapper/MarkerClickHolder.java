package mapwrapper;

import app.maps.internal.MarkerClickStub;

/** The MarkerClickStub that the map delegate calls; holds the app's listener. */
public final class MarkerClickHolder extends MarkerClickStub {
    public final GoogleMap.OnMarkerClickListener listener;

    public MarkerClickHolder(GoogleMap.OnMarkerClickListener listener) {
        this.listener = listener;
    }
}
