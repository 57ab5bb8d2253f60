/*
 * Cancels the clicked dialog. The three shared instances differ only in kind, and every kind,
 * including values above 2, takes the same cancel path, so they behave alike.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Keeping no per-dialog state lets one shared instance be attached to any number of dialogs.
     */
    public static final DismissDialogListener DISMISS_MAIN = new DismissDialogListener(0);
    public static final DismissDialogListener DISMISS_MESSAGE = new DismissDialogListener(1);
    public static final DismissDialogListener DISMISS_PROFILE = new DismissDialogListener(2);
    public final int kind;

    public DismissDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                dialog.cancel();
                return;
            }
            case 1: {
                dialog.cancel();
                return;
            }
            default: {
                dialog.cancel();
                return;
            }
        }
    }
}
