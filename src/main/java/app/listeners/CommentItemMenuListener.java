/*
 * Plays the click sound on a comment row, then opens the comment menu. The menu variant is picked
 * by comparing the row's author with this device's user id.
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Comment_Activity;

/**
 * Shows the comment menu for item.commentId. It uses variant 1 when authorId matches
 * computeUserId(), and 11 otherwise.
 */
public final class CommentItemMenuListener implements View.OnClickListener {
    public final Comment_Activity.CommentAdapter holder;
    public final Comment_Activity.CommentItem item;

    public CommentItemMenuListener(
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
        // item.authorId must be non-null, or this throws. Only an exact string match counts as the
        // user's own comment.
        if (item.authorId.equals(holder.activity.computeUserId())) {
            Comment_Activity.showCommentMenu(holder.activity, item.commentId, 1);
        } else {
            Comment_Activity.showCommentMenu(holder.activity, item.commentId, 11);
        }
    }
}
