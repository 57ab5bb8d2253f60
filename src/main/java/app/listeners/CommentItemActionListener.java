/*
 * Click handler bound to one adapter and one comment item: it plays the activity's click sound,
 * then opens the profile for that item's authorId. The item is fixed at construction, so the
 * listener always opens the author of the comment it was built with.
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Comment_Activity;

/**
 * Opens the profile of the clicked comment's author. Behaves the same as CommentItemClickListener.
 */
public final class CommentItemActionListener implements View.OnClickListener {
    public final Comment_Activity.CommentAdapter holder;
    public final Comment_Activity.CommentItem item;

    public CommentItemActionListener(
            Comment_Activity.CommentAdapter holder,
            Comment_Activity.CommentItem item
    ) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        Comment_Activity act = holder.activity;

        act.playClickSound();
        holder.activity.openProfile(item.authorId);
    }
}
