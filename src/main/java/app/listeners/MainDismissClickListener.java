package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

/**
 * Dialog button that only plays the click sound and closes the dialog. It changes no activity
 * state.
 */
public final class MainDismissClickListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public MainDismissClickListener(Main_Activity main_Activity) {
        this.activity = main_Activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Main_Activity main_Activity = this.activity;
        int i2 = Main_Activity.ZERO_INDEX;
        main_Activity.playSound();
        dialogInterface.cancel();
    }
}
