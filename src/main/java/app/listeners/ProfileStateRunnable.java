package app.listeners;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.ProfileUpdateCallback2;

/**
 * Refills the profile screen from pendingText of the activity that owns the callback.
 */
public final class ProfileStateRunnable implements Runnable {
    public final ProfileUpdateCallback2 task;

    public ProfileStateRunnable(ProfileUpdateCallback2 profileUpdateCallback2) {
        this.task = profileUpdateCallback2;
    }

    @Override
    public final void run() {
        My_Profile_Activity my_Profile_Activity = this.task.owner.activity;
        My_Profile_Activity.fillProfile(my_Profile_Activity, my_Profile_Activity.pendingText);
    }
}
