/*
 * Dialog button that plays the click sound, sets isFlashOn on the main screen and starts
 * My_Profile_Activity; the dialog itself is not cancelled here.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.My_Profile_Activity;

public final class MainOpenProfileListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public MainOpenProfileListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.playSound();
        activity.isFlashOn = true;
        activity.startActivity(new Intent(activity, My_Profile_Activity.class));
    }
}
