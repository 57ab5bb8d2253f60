/*
 * Runnable that fills Other_Profile_Activity, reached through callback.owner.owner, with profile
 * values given as strings. It sets the name and the three counters and the rating, then either
 * loads the avatar or shows a placeholder, and hides the progress bar last. The values are set on
 * views, so it is meant to run where view changes are allowed.
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.OtherProfileCallback;
import tat.example.ildar.seer.Other_Profile_Activity;
import tat.example.ildar.seer.R;

/** Shows the given profile values in Other_Profile_Activity. */
public final class ProfileUpdateTask implements Runnable {

    public final OtherProfileCallback callback;
    public final String name, markerCount, confirmCount, likeCount, rating, hasAvatar;

    public ProfileUpdateTask(OtherProfileCallback callback, String name, String markerCount, String confirmCount,
                             String likeCount, String rating, String hasAvatar) {
        this.callback     = callback;
        this.name         = name;
        this.markerCount  = markerCount;
        this.confirmCount = confirmCount;
        this.likeCount    = likeCount;
        this.rating       = rating;
        this.hasAvatar    = hasAvatar;
    }

    @Override
    public void run() {
        // An empty name is shown as the anonim_text string. A null name throws
        // NullPointerException here.
        callback.owner.owner.titleView.setText(
                name.equals("") ? callback.owner.owner.getResources().getString(R.string.anonim_text) : name);
        callback.owner.owner.markerCountView.setText(markerCount);
        callback.owner.owner.confirmMarkerView.setText(confirmCount);
        callback.owner.owner.likeMarkerView.setText(likeCount);
        callback.owner.owner.myRateView.setText(rating);
        // hasAvatar must be an integer string. "0" means no avatar, any other number loads one,
        // and a non-numeric value throws NumberFormatException before the progress bar is hidden.
        if (Integer.parseInt(hasAvatar) != 0) {
            // avatarState is set to 1 only on this path. The placeholder path leaves it unchanged.
            callback.owner.owner.avatarState = 1;
            com.squareup.picasso.RequestCreator creator = com.squareup.picasso.Picasso.with(callback.owner.owner)
                    .load(callback.owner.owner.serverUrl + "images/profile/small/" + callback.owner.owner.userId + ".jpg");
            creator.placeholder(R.drawable.empty_ava_comment);
            // Memory and network caching are both turned off, so each load fetches the current
            // image instead of an old copy.
            creator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
            creator.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE, com.squareup.picasso.NetworkPolicy.NO_STORE);
            // The image passes through Other_Profile_Activity.CircleTransform before it is shown.
            // The placeholder is displayed while it loads.
            creator.transform(new Other_Profile_Activity.CircleTransform());
            creator.into(callback.owner.owner.avatarImageView, null);
        } else {
            callback.owner.owner.avatarImageView.setBackgroundResource(R.drawable.empty_ava_comment);
        }
        callback.owner.owner.progressBar.setVisibility(View.INVISIBLE);
    }
}
