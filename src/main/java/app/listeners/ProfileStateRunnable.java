/*
 * Fills the profile screen with the activity's pendingText, reached through the load callback's
 * owner; the text is read when the runnable runs, not when it is built.
 */
package app.listeners;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.ProfileLoadCallback;

public final class ProfileStateRunnable implements Runnable {
    public final ProfileLoadCallback callback;

    public ProfileStateRunnable(ProfileLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        My_Profile_Activity activity = this.callback.owner.activity;
        My_Profile_Activity.fillProfile(activity, activity.pendingText);
    }
}
