package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class ThirdModeClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public ThirdModeClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.playSound();
        // Opens the same delete dialog as the second mode, but for addressText2 with tag "3".
        activity.showDeleteDialog(activity.addressText2, "3");
    }
}
