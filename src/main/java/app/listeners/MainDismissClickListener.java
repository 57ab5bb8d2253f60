/*
 * Dialog button that plays the main screen's click sound and then cancels the dialog, with no
 * other effect.
 */
package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

public final class MainDismissClickListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public MainDismissClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.playSound();
        dialogInterface.cancel();
    }
}
