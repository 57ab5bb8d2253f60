/*
 * Dialog button that, unless the main screen is finishing, plays the click sound and starts
 * Pay_Activity; the dialog is not cancelled here.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Pay_Activity;

public final class MainPayDialogListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public MainPayDialogListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A finishing activity gets neither the sound nor the new screen.
        if (!activity.isFinishing()) {
            activity.playSound();
            activity.startActivity(new Intent(activity, Pay_Activity.class));
        }
    }
}
