/*
 * Records a liked comment in the preferences set "commidlike" and then has the activity reload its
 * liked comments.
 */
package tasks;

import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.Comment_Activity;

/** Adds the liked comment's id to the "commidlike" set, then reloads the liked comments (mirror of CommentLikeRemoveTask). */
public final class CommentLikeSaveTask implements Runnable {

    public final Comment_Activity.CommentAdapter holder;
    public final Comment_Activity.CommentItem item;
    public final int kind;

    public CommentLikeSaveTask(Comment_Activity.CommentAdapter holder, Comment_Activity.CommentItem item, int kind) {
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Comment_Activity activity = holder.owner;
        // The stored set is copied before adding, since SharedPreferences forbids changing the
        // instance that getStringSet returns; an id already present leaves the set as it was.
        Set<String> savedIds = new HashSet<>(activity.settings.getStringSet("commidlike", new HashSet<>()));
        savedIds.add(item.commentId);
        activity.settings.edit().putStringSet("commidlike", savedIds).apply();
        activity.loadLikedComments();
    }
}
