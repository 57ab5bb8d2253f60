package callbacks;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import tat.example.ildar.seer.Main_Activity;

/**
 * Result of the location-settings check of Main_Activity.requestLocationUpdates. Settings usable -> requestLocation()
 * (permission, then the updates); settings to change -> the system dialog, whose answer comes back to
 * Main_Activity.onActivityResult with request code 101.
 */
public final class SettingsListener implements OnCompleteListener<LocationSettingsResponse> {
    public final Main_Activity activity;
    public final int mode;

    public SettingsListener(Main_Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task<LocationSettingsResponse> task) {
        if (task.isSuccessful()) {
            activity.requestLocation();
        } else if (task.getException() instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) task.getException()).startResolutionForResult(activity, 101);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
