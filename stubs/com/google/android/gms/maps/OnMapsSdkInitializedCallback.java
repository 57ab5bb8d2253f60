package com.google.android.gms.maps;

/**
 * Stand-in for OnMapsSdkInitializedCallback of play-services-maps 18 (the served 17.0.0 lacks it):
 * told which renderer the maps side uses once it is initialised.
 */
public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(StandInMapsInitializer.Renderer renderer);
}
