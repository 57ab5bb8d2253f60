/*
 * Adds one message's id to the liked-id set stored under "mesidlike", then reloads the liked ids
 * so the activity's state matches prefs.
 */
package app.listeners;

import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.Message_Activity;

/**
 * Stands in for the absent like-sync runnable: adds one message id to the stored liked set
 * (the mirror of RemoveLikeRunnable).
 */
public final class LikeSyncTask implements Runnable {
    public final Message_Activity.MessageAdapter holder;
    public final Message_Activity.Message item;

    /**
     * The kind argument is not kept.
     */
    public LikeSyncTask(Message_Activity.MessageAdapter holder, Message_Activity.Message item, int kind) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void run() {
        final Message_Activity activity = holder.activity;
        final String messageId = item.messageId;
        if (activity.prefs.contains("mesidlike")) {
            // The stored set is copied, and the copy is written back whole. Adding an id that is
            // already there leaves the set unchanged but still rewrites it.
            Set<String> likedSet = new HashSet<>(activity.prefs.getStringSet("mesidlike", new HashSet<>()));
            likedSet.add(messageId);
            activity.prefs.edit().putStringSet("mesidlike", likedSet).apply();
        } else {
            // With no stored key, a new set holding just this id is written.
            Set<String> likedSet = new HashSet<>();
            likedSet.add(messageId);
            activity.prefs.edit().putStringSet("mesidlike", likedSet).apply();
        }
        // Runs in both branches, after the write.
        activity.loadLikedIds();
    }
}
