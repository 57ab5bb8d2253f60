package app.listeners;

import tat.example.ildar.seer.Main_Activity;

/**
 * Holds the activity and adds no members of its own.
 */
public final class MainActivityCallback implements mapwrapper.AdLoader.OnCameraIdleListener {
    public final Main_Activity activity;

    public MainActivityCallback(Main_Activity activity) {
        this.activity = activity;
    }
}
