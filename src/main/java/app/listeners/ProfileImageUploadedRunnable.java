/*
 * After an avatar upload, hides the uploader's progress dialog and shows the sent message. It then
 * blanks the avatar view with the empty drawable and reloads the profile through a new
 * ProfileLoader.
 */
package app.listeners;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.ProfileImageUploadCallback;
import tat.example.ildar.seer.R;

public final class ProfileImageUploadedRunnable implements Runnable {
    public final ProfileImageUploadCallback callback;

    public ProfileImageUploadedRunnable(ProfileImageUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        My_Profile_Activity.AvatarUploader avatarUploader = callback.owner;
        My_Profile_Activity.hideProgress(avatarUploader.activity, avatarUploader.progressDialog);
        My_Profile_Activity activity = callback.owner.activity;
        activity.showMessage(activity.getResources().getString(R.string.image_has_been_sended));
        // The avatar is blanked before loadProfile so the old picture does not stay on screen
        // while the profile reloads.
        callback.owner.activity.avatarView.setBackgroundResource(R.drawable.empty);
        callback.owner.activity.new ProfileLoader().loadProfile();
    }
}
