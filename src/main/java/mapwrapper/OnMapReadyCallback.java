package mapwrapper;

/** OnMapReadyCallback: receives the map once the map fragment has one. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
