/*
 * Resets the profile screen after an avatar delete, reaching the activity through the callback's
 * owner. It swaps in the empty image and the placeholder background, shows a confirmation message,
 * and sets avatarState to 0.
 */
package app.listeners;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.R;

public final class AvatarDeletedRunnable implements Runnable {
    public final tat.example.ildar.seer.AvatarDeleteCallback callback;

    public AvatarDeletedRunnable(tat.example.ildar.seer.AvatarDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.activity.avatarView.setImageResource(R.drawable.empty);
        callback.owner.activity.avatarView.setBackgroundResource(R.drawable.empty_avatar);
        My_Profile_Activity activity = callback.owner.activity;
        activity.showMessage(activity.getResources().getString(R.string.avatar_deleted_text));
        callback.owner.activity.avatarState = 0;
    }
}
