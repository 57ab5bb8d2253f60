/*
 * Opens the menu screen on click after a sound, except in one case: isBillingError is true,
 * agreementAccepted is false and adsController exists. Then it sets isDetailOpen and shows
 * progressDialog with a DialogShowListener tagged "menu" instead. Three of the four paths call
 * openMenuActivity directly.
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MenuClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MenuClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Main_Activity act = activity;
        act.playSound();
        if (act.isBillingError) {
            if (!act.agreementAccepted) {
                if (act.adsController != null) {
                    act.isDetailOpen = true;
                    act.progressDialog.setOnShowListener(new DialogShowListener(act, "menu"));
                    act.progressDialog.show();
                } else {
                    act.openMenuActivity();
                }
            } else {
                act.openMenuActivity();
            }
        } else {
            act.openMenuActivity();
        }
    }
}
