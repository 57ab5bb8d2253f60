/*
 * Starts the asynchronous map load for a Main_Activity when no map exists yet. It finds the
 * fragment by R.id.map and posts getMapAsync to the UI thread, with MapReadyCallback receiving the
 * map.
 */
package app.listeners;

import com.google.android.gms.maps.StandInMapFragment;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MapFragmentLoader implements Runnable {

    public final Main_Activity activity;

    public MapFragmentLoader(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // This skips the work if the map is already set or the activity is closing, so running it
        // more than once does not request a second map.
        if (!activity.isFinishing() && activity.map == null) {
            StandInMapFragment mapFragment = (StandInMapFragment)
                    activity.getSupportFragmentManager().findFragmentById(R.id.map);
            if (mapFragment != null) {
                // getMapAsync is posted through runOnUiThread, so the loader itself may run on any
                // thread. If the fragment is not found, nothing happens.
                activity.runOnUiThread(() -> mapFragment.getMapAsync(new MapReadyCallback(activity)));
            }
        }
    }
}
