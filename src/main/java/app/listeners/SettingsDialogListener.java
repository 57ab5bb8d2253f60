/*
 * When the dialog button is pressed, opens the system app-details settings for this package and
 * sets settingsOpened on the main screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import tat.example.ildar.seer.Main_Activity;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public SettingsDialogListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "package" URI carries getPackageName, so the settings screen shows this app.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        activity.settingsOpened = true;
    }
}
