package app.listeners;

import tat.example.ildar.seer.Main_Activity;

/**
 * The map's camera-idle listener: once the camera rests after a zoom button (isPathDrawn), the map's
 * zoom becomes the follow zoom (cameraZoom) and is stored as "zoomlevel".
 */
public final class MainCameraIdleListener implements mapwrapper.GoogleMap.OnCameraIdleListener {
    public final Main_Activity activity;

    public MainCameraIdleListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraIdle() {
        if (activity.isPathDrawn) {
            activity.isPathDrawn = false;
            activity.cameraZoom = activity.map.getCameraPosition().zoom;
            activity.preferences.edit().putInt("zoomlevel", (int) activity.cameraZoom).apply();
        }
    }
}
