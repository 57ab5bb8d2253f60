/*
 * A Runnable with three modes. Mode 0 shows a non-cancelable alert when the voice preference is
 * missing or stored as 0. Mode 1 runs Main_Activity.runPostedTask on the target. Any other mode
 * hides a progress bar reached through the callback's owner chain. The target is cast according to
 * the mode.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.OtherProfileCallback;
import tat.example.ildar.seer.R;

public final class VoiceCheckRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public VoiceCheckRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                var activity = (Main_Activity) target;
                int rate;
                // A missing key counts as 0 and so brings up the dialog; when the key exists, its
                // stored value is used and the default of 1 never applies.
                if (activity.preferences.contains("voice")) {
                    rate = activity.preferences.getInt("voice", 1);
                } else {
                    rate = 0;
                }
                // Equivalent to rate == 0.
                if (!(rate != 0)) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    builder.setTitle(R.string.standart_alert_title);
                    builder.setMessage(activity.getResources().getString(R.string.not_tts_text));
                    builder.setPositiveButton(R.string.ok_button_text, new DialogChoiceClickListener(activity, 0));
                    builder.setNegativeButton(R.string.cancel_button_text, new MainDialogCancelListener(activity));
                    // The dialog is shown only while the activity is still running, not while it
                    // is finishing.
                    if (!activity.isFinishing()) {
                        final Dialog dialog = builder.create();
                        // With setCancelable(false), neither the back button nor a tap outside
                        // closes the dialog; only its two buttons do.
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            }
            case 1 -> Main_Activity.runPostedTask((Main_Activity) target);
            default -> {
                var callback = (OtherProfileCallback) target;
                // INVISIBLE hides the bar but keeps its layout space, so surrounding views do not
                // shift.
                callback.owner.owner.progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
}
