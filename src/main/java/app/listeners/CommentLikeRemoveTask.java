/*
 * Removes one comment id from the liked-comments string set kept in the activity's settings,
 * writes the smaller set back, and reloads the liked list. It is a Runnable, so the caller decides
 * which thread it runs on.
 */
package app.listeners;

import java.util.HashSet;

import tat.example.ildar.seer.Comment_Activity;

public final class CommentLikeRemoveTask implements Runnable {

    public final Comment_Activity.CommentAdapter holder;
    public final Comment_Activity.CommentItem item;

    public CommentLikeRemoveTask(Comment_Activity.CommentAdapter holder, Comment_Activity.CommentItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void run() {
        Comment_Activity activity = holder.owner;

        // The id stored under "commidlike" is the item's commentId.
        String commentId = item.commentId;

        // If the key has never been written, nothing is removed and loadLikedComments is not
        // called.
        if (activity.settings.contains("commidlike")) {
            // The stored set is copied before it is changed, because Android says the set returned
            // by getStringSet must not be modified in place. Removing an id that is not in the set
            // leaves the set the same, but it is still written back and the list is reloaded.
            HashSet<String> savedIds = new HashSet<>(
                    activity.settings.getStringSet("commidlike", new HashSet<>()));
            savedIds.remove(commentId);
            activity.settings.edit().putStringSet("commidlike", savedIds).apply();
            activity.loadLikedComments();
        }
    }
}
