package app.listeners;

import com.google.android.gms.location.LocationResult;

import tat.example.ildar.seer.Main_Activity;

public class LocationUpdateCallback extends j4.b_2 {
    public final Main_Activity activity;

    public LocationUpdateCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LocationResult locationResult) {
        Main_Activity activity = this.activity;
        // Only the last entry of locationResult.t is kept. An empty list sets lastLocation to null
        // before the refresh.
        activity.lastLocation = locationResult.t.size() == 0 ? null : locationResult.t.get(locationResult.t.size() - 1);
        activity.refreshDisplay();
    }
}
