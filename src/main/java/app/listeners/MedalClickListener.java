/*
 * Click handler on the main screen with two modes. Mode 0 plays a sound and opens the pay screen
 * directly, except in one case: isBillingError is true, agreementAccepted is false and
 * adsController exists. Then it sets isHapticEnabled and shows progressDialog, whose show event
 * goes to a DialogShowListener tagged "medal". Any other mode plays a sound and opens the delete
 * dialog with descriptionText and the code "10".
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MedalClickListener implements View.OnClickListener {
    public final int mode;
    public final Main_Activity activity;

    public MedalClickListener(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                Main_Activity act = activity;
                act.playSound();
                if (act.isBillingError) {
                    if (!act.agreementAccepted) {
                        if (act.adsController != null) {
                            act.isHapticEnabled = true;
                            // The listener is attached before show() so it is in place when the
                            // show event fires.
                            act.progressDialog.setOnShowListener(new DialogShowListener(act, "medal"));
                            act.progressDialog.show();
                        } else {
                            act.openPayActivity();
                        }
                    } else {
                        act.openPayActivity();
                    }
                } else {
                    act.openPayActivity();
                }
                break;
            default:
                act = activity;
                act.playSound();
                act.showDeleteDialog(act.descriptionText, "10");
        }
    }
}
