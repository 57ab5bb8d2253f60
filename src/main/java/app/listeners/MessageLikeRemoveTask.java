/*
 * Removes the comment screen's current messageId from the liked set in settings, then reloads the
 * liked messages.
 */
package app.listeners;

import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.Comment_Activity;

/** Removes the message id from the liked set "mesidlike", then reloads it (mirror of MessageLikeSaveTask). */
public final class MessageLikeRemoveTask implements Runnable {
  public final Comment_Activity activity;
  public final int kind;

  public MessageLikeRemoveTask(Comment_Activity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public final void run() {
    // If no set is stored, nothing is written and no reload happens.
    if (activity.settings.contains("mesidlike")) {
      // The copy is written back whole, so an id that is not in the set still causes a rewrite and
      // a reload.
      Set<String> set = new HashSet<>(activity.settings.getStringSet("mesidlike", new HashSet<>()));
      set.remove(activity.messageId);
      activity.settings.edit().putStringSet("mesidlike", set).apply();
      activity.loadLikedMessages();
    }
  }
}
