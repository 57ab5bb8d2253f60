package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.My_Profile_Activity;

/**
 * Dialog button that plays the click sound and opens My_Profile_Activity.
 */
public final class MainOpenProfileListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public MainOpenProfileListener(Main_Activity main_Activity) {
        this.activity = main_Activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Main_Activity main_Activity = this.activity;
        int i2 = Main_Activity.ZERO_INDEX;
        main_Activity.playSound();
        // isFlashOn is set before startActivity, so it is already true when this activity leaves
        // the foreground.
        main_Activity.isFlashOn = true;
        main_Activity.startActivity(new Intent(main_Activity, My_Profile_Activity.class));
    }
}
