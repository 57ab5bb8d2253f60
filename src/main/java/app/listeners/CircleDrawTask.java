/*
 * Runnable that draws a red circle with a 500 m radius around one point on the activity's map. It
 * reads activity.map only when it runs, so the map must be set by then.
 */
package app.listeners;

import android.graphics.Color;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;

/**
 * Adds a red circle around the given LatLng to the map.
 */
public final class CircleDrawTask implements Runnable {

    public final Main_Activity activity;
    public final LatLng center;

    public CircleDrawTask(Main_Activity activity, LatLng center) {
        this.activity = activity;
        this.center = center;
    }

    @Override
    public void run() {
        mapwrapper.GoogleMap map = activity.map;
        CircleOptions opts = new CircleOptions();
        // The check runs before any map call, so a null center throws NullPointerException with
        // this message and nothing is drawn.
        Preconditions.checkNotNull(center, "center must not be null.");
        opts.center(center);
        opts.radius(500);
        opts.strokeWidth(5.0f);
        // The stroke and fill use the same red, but the stroke alpha of 100 out of 255 is more
        // opaque than the fill alpha of 30.
        opts.strokeColor(Color.argb(100, 253, 7, 7));
        opts.fillColor(Color.argb(30, 253, 7, 7));
        map.addCircle(opts);
    }
}
