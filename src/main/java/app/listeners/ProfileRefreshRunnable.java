/*
 * Fills the profile screen from its pendingText by calling the static fillProfile, reaching the
 * activity through the callback's owner.
 */
package app.listeners;

import tat.example.ildar.seer.My_Profile_Activity;

public final class ProfileRefreshRunnable implements Runnable {
    public final tat.example.ildar.seer.NameChangeCallback callback;

    public ProfileRefreshRunnable(tat.example.ildar.seer.NameChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        My_Profile_Activity activity = callback.owner.activity;
        My_Profile_Activity.fillProfile(activity, activity.pendingText);
    }
}
