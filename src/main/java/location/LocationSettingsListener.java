package location;

import android.os.Looper;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import tat.example.ildar.seer.Main_Activity;

/**
 * Location settings usable and permission granted (Main_Activity.requestLocation): the fused client starts
 * delivering fixes to locationCallback (LocationUpdateCallback -> refreshDisplay -> processLocation).
 */
public final class LocationSettingsListener implements OnSuccessListener<LocationSettingsResponse> {
    public final Main_Activity activity;

    public LocationSettingsListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        activity.locationClient.requestLocationUpdates(activity.locationRequest, activity.locationCallback, Looper.getMainLooper());
    }
}
