/*
 * Removes one message id from the "mesidlike" string set in the Message_Activity prefs, then
 * reloads the liked ids. When the key is absent nothing is written or reloaded.
 */
package app.listeners;

import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.Message_Activity;

public final class RemoveLikeRunnable implements Runnable {
    public final Message_Activity.MessageAdapter holder;
    public final Message_Activity.Message item;

    public RemoveLikeRunnable(Message_Activity.MessageAdapter holder, Message_Activity.Message item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void run() {
        final Message_Activity activity = holder.activity;
        final String messageId = item.messageId;
        if (activity.prefs.contains("mesidlike")) {
            // The stored set is copied before removing, since the instance returned by
            // getStringSet must not be modified; an id not in the set still causes a rewrite and
            // reload.
            Set<String> likedSet = new HashSet<>(activity.prefs.getStringSet("mesidlike", new HashSet<>()));
            likedSet.remove(messageId);
            activity.prefs.edit().putStringSet("mesidlike", likedSet).apply();
            activity.loadLikedIds();
        }
    }
}
