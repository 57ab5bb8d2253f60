package app.listeners;

import com.google.android.gms.location.LocationResult;

import tat.example.ildar.seer.Main_Activity;

public class LocationUpdateCallback extends com.google.android.gms.location.LocationCallback {
    public final Main_Activity activity;

    public LocationUpdateCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Only the last entry of locationResult.getLocations() is kept. An empty list sets lastLocation to null
        // before the refresh.
        activity.lastLocation = locationResult.getLocations().size() == 0 ? null : locationResult.getLocations().get(locationResult.getLocations().size() - 1);
        activity.refreshDisplay();
    }
}
