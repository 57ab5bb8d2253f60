package app.listeners;

import android.view.View;

import tat.example.ildar.seer.OtherProfileCallback;
import tat.example.ildar.seer.Other_Profile_Activity;
import tat.example.ildar.seer.R;

/** Shows the given profile values in Other_Profile_Activity. */
public final class ProfileUpdateTask implements Runnable {

    public final OtherProfileCallback owner;
    public final String name, markerCount, confirmCount, likeCount, rating, hasAvatar;

    public ProfileUpdateTask(OtherProfileCallback owner, String name, String markerCount, String confirmCount,
                             String likeCount, String rating, String hasAvatar) {
        this.owner        = owner;
        this.name         = name;
        this.markerCount  = markerCount;
        this.confirmCount = confirmCount;
        this.likeCount    = likeCount;
        this.rating       = rating;
        this.hasAvatar    = hasAvatar;
    }

    @Override
    public void run() {
        OtherProfileCallback h = owner;
        String nameVal = name, cnt0 = markerCount, cnt1 = confirmCount, cnt2 = likeCount, cnt3 = rating, ava = hasAvatar;

        // An empty name shows the anonymous label instead. name must not be null, or equals
        // throws.
        h.owner.owner.titleView.setText(
                nameVal.equals("") ? h.owner.owner.getResources().getString(R.string.anonim_text) : nameVal);
        h.owner.owner.markerCountView.setText(cnt0);
        h.owner.owner.confirmMarkerView.setText(cnt1);
        h.owner.owner.likeMarkerView.setText(cnt2);
        h.owner.owner.myRateView.setText(cnt3);
        // hasAvatar must be a decimal integer string, because parseInt throws
        // NumberFormatException otherwise. Any non-zero value counts as having an avatar.
        if (Integer.parseInt(ava) != 0) {
            h.owner.owner.avatarState = 1;
            com.squareup.picasso.RequestCreator creator = com.squareup.picasso.Picasso.with(h.owner.owner)
                    .load(h.owner.owner.serverUrl + "images/profile/small/" + h.owner.owner.userId + ".jpg");
            // empty_ava_comment is passed to the loader, and it is also the background used when
            // there is no avatar.
            creator.placeholder(R.drawable.empty_ava_comment);
            creator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
            creator.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE, com.squareup.picasso.NetworkPolicy.NO_STORE);
            creator.transform(new Other_Profile_Activity.CircleTransform());
            creator.into(h.owner.owner.avatarImageView, null);
        } else {
            h.owner.owner.avatarImageView.setBackgroundResource(R.drawable.empty_ava_comment);
        }
        // The progress bar is hidden on both branches, after the texts are set.
        h.owner.owner.progressBar.setVisibility(View.INVISIBLE);
    }
}
