/*
 * Dialog button handler that cancels the dialog it is attached to. Two shared instances are kept
 * as constants: DISMISS_MAIN with mode 0 and DISMISS_PROFILE with mode 1.
 */
package app.listeners;

import android.content.DialogInterface;

/** Cancels the dialog without any other action. */
public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    public CancelDialogListener(int mode) { this.mode = mode; }

    public static final CancelDialogListener DISMISS_MAIN    = new CancelDialogListener(0);
    public static final CancelDialogListener DISMISS_PROFILE = new CancelDialogListener(1);

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both cases call cancel, so the mode does not change what a click does.
        switch (mode) {
            case 0:
                dialog.cancel();
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
