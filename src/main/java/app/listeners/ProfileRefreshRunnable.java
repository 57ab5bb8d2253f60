package app.listeners;

import tat.example.ildar.seer.My_Profile_Activity;

public final class ProfileRefreshRunnable implements Runnable {
    public final tat.example.ildar.seer.ProfileUpdateCallback holder;

    public ProfileRefreshRunnable(tat.example.ildar.seer.ProfileUpdateCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        My_Profile_Activity activity = holder.owner.activity;
        My_Profile_Activity.fillProfile(activity, activity.pendingText);
    }
}
