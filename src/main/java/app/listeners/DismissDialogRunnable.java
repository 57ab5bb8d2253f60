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
                ProgressDialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            default: {
                ProgressDialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
