package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

/** The chat button: opens the community feed (City_Activity), behind the same ad gate as the menu. */
public final class ChatClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public ChatClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Main_Activity act = activity;
        act.playSound();
        if (act.isBillingError && !act.agreementAccepted && act.adsController != null) {
            act.isSearchActive = true;
            act.progressDialog.setOnShowListener(new DialogShowListener(act, "chat"));
            act.progressDialog.show();
        } else {
            act.openCityActivity();
        }
    }
}
