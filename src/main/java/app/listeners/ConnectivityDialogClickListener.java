/*
 * Handles a dialog button press for one of two screens, chosen by mode. Mode 0, on the main
 * screen, sends the user to network settings while there is still no connection, and otherwise
 * just closes the dialog. Any other mode, on the privacy screen, plays a click and closes the
 * dialog. The target is cast per branch, so the mode and the activity type must match.
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Privacy_Activity;

public final class ConnectivityDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public ConnectivityDialogClickListener(androidx.fragment.app.FragmentActivity activity, int mode) {
        this.mode = mode;
        target = activity;
    }
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> {
                var activity = (Main_Activity) target;
                activity.playSound();
                if (!activity.isNetworkAvailable()) {
                    activity.isRouteVisible = false;
                    // On Android 10 (Q) and above, the internet connectivity panel opens and
                    // isRouteVisible is set back to true. Older versions open the general settings
                    // screen and leave the flag false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                        activity.startActivity(intent);
                        activity.isRouteVisible = true;
                    } else {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        activity.startActivity(intent);
                    }
                } else {
                    // With the network back, only the dialog is closed.
                    dialog.cancel();
                }
            }
            default -> {
                var activity = (Privacy_Activity) target;
                activity.playClickSound();
                dialog.cancel();
            }
        }
    }
}
