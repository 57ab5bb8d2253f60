package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MarkerComment3DeleteClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MarkerComment3DeleteClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.playSound();
        // Opens the same delete dialog as the 2nd comment's listener, but for addressText2 with tag "3".
        activity.showDeleteDialog(activity.addressText2, "3");
    }
}
