/*
 * Dismisses a progress dialog when run; every kind value does the same thing.
 */
package app.listeners;

import android.app.ProgressDialog;

public final class DismissDialogRunnable implements Runnable {
    public final int kind;
    public final ProgressDialog dialog;

    public DismissDialogRunnable(ProgressDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Because of the null check, this may be posted even when no dialog was ever
                // created.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            default: {
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
