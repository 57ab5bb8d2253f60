/*
 * Dialog button handler that plays the activity's click sound and then cancels the dialog, for
 * mode 0 and for every other mode alike.
 */
package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

public final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Main_Activity activity;

    public DialogCancelClickListener(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                activity.playSound();
                // cancel(), unlike dismiss(), also fires any cancel listener set on the dialog
                // before it closes.
                dialog.cancel();
                break;
            }
            default: {
                activity.playSound();
                dialog.cancel();
                break;
            }
        }
    }
}
