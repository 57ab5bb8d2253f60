/*
 * Handles image clicks by kind. Kind 0, on the main screen, submits a marker at the user's stored
 * position when one is known, then calls showAgreementOrStart. Any other kind, on another user's
 * profile, opens that user's large avatar in the image viewer.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.Other_Profile_Activity;

public final class ImageClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ImageClickListener(FragmentActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Main_Activity activity = (Main_Activity) this.target;
                activity.playSound();
                // Without coordinates no marker is submitted, but showAgreementOrStart still runs.
                if (activity.hasCoordinates) {
                    activity.submitMarker(activity.userLat, activity.userLng, 30, 0, 0, false);
                }
                activity.showAgreementOrStart();
                return;
            default:
                Other_Profile_Activity otherProfile = (Other_Profile_Activity) this.target;
                otherProfile.playClickSound();
                // With avatarState 0 the click only plays the sound.
                if (otherProfile.avatarState != 0) {
                    Intent intent = new Intent(otherProfile, Open_Image_Activity.class);
                    // For userId 42 the extra "image_url" becomes serverUrl +
                    // "images/profile/large/42.jpg".
                    intent.putExtra("image_url", otherProfile.serverUrl + "images/profile/large/" + otherProfile.userId + ".jpg");
                    otherProfile.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
