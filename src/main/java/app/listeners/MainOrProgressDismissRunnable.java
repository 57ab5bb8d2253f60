/*
 * Kind 0 asks a Main_Activity to draw its markers once ready, and any other kind dismisses a
 * ProgressDialog target.
 */
package app.listeners;

import android.app.ProgressDialog;

import tat.example.ildar.seer.Main_Activity;

public final class MainOrProgressDismissRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MainOrProgressDismissRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            Main_Activity main_Activity = (Main_Activity) target;
            main_Activity.drawMarkersWhenReady();
            return;
        }
        ProgressDialog progressDialog = (ProgressDialog) target;
        // Only the dialog branch tolerates a null target.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
