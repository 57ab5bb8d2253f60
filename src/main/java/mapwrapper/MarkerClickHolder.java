package mapwrapper;

import app.maps.internal.MarkerClickStub;

/** The MarkerClickStub that the map delegate calls; holds the app's listener. */
public final class MarkerClickHolder extends MarkerClickStub {
    public final AdLoader.MarkerListener listener;

    public MarkerClickHolder(AdLoader.MarkerListener listener) {
        this.listener = listener;
    }
}
