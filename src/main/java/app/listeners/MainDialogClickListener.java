/*
 * Acts on a dialog tap by asking a Main_Activity for location: choice 1 requests location updates
 * and choice 2 requests a single location. Any other choice does nothing, and which is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {

    public final Main_Activity activity;
    public final int choice;

    public MainDialogClickListener(Main_Activity activity, int choice) {
        this.activity = activity;
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This fails with NullPointerException before either branch if the activity is null.
        Objects.requireNonNull(activity);
        if (choice == 1) {
            activity.requestLocationUpdates();
        } else if (choice == 2) {
            activity.requestLocation();
        }
    }
}
