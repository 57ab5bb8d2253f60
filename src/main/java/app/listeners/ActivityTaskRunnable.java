/*
 * Runs one of two UI tasks picked by kind, with an untyped activity and data that are cast to
 * match. Kind 0 shows a centred long toast on a City_Activity and replaces any toast that activity
 * still holds. Any other kind takes a tapped LatLng on a Main_Activity and, when the user's
 * position is known, either opens the marker dialog or posts a DeferredUiTask, depending on the
 * distance.
 */
package app.listeners;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

import tat.example.ildar.seer.City_Activity;
import tat.example.ildar.seer.Main_Activity;

public final class ActivityTaskRunnable implements Runnable {
    /**
     * The value 0 selects the toast branch and every other value selects the map branch, so
     * activity and data must have the matching types or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object activity;
    public final Object data;

    public ActivityTaskRunnable(FragmentActivity fragmentActivity, Object data, int kind) {
        this.kind = kind;
        this.activity = fragmentActivity;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    City_Activity cityActivity = (City_Activity) this.activity;
                    String message = (String) this.data;
                    Objects.requireNonNull(cityActivity);
                    try {
                        if (!cityActivity.isFinishing()) {
                            if (cityActivity.toast != null) {
                                // The held toast is cancelled first so that repeated messages do
                                // not queue behind it, and the new toast is stored back in the
                                // same field.
                                cityActivity.toast.cancel();
                            }
                            (cityActivity.toast = Toast.makeText(cityActivity, message, Toast.LENGTH_LONG)).setGravity(Gravity.CENTER, 0, 0);
                            cityActivity.toast.show();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        // the activity window is already gone
                    }
                    return;
                }
            default:
                {
                    Main_Activity mainActivity = (Main_Activity) this.activity;
                    LatLng latLng = (LatLng) this.data;
                    // Without a known user position the tap is dropped silently.
                    if (mainActivity.hasCoordinates) {
                        // For example, a distance of 12000 opens the create dialog and 20000 takes
                        // the else branch; exactly 15000 still counts as near.
                        if (mainActivity.distanceBetween(mainActivity.userLat, mainActivity.userLng, latLng.latitude, latLng.longitude) <= 15000) {
                            if (!mainActivity.isFinishing()) {
                                mainActivity.runOnUiThread(new MarkerCreateDialogRunnable(mainActivity, latLng));
                            }
                        } else {
                            mainActivity.runOnUiThread(new DeferredUiTask(mainActivity, 1));
                        }
                    }
                    return;
                }
        }
    }
}
