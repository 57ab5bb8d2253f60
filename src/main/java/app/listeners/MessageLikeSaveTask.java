/*
 * Adds the comment screen's current messageId to the string set stored under mesidlike, then has
 * the activity reload its liked messages.
 */
package app.listeners;

import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.Comment_Activity;

/** Save message id to liked set. */
public final class MessageLikeSaveTask implements Runnable {
  public final Comment_Activity activity;

  public MessageLikeSaveTask(Comment_Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    String messageId = activity.messageId;
    if (activity.settings.contains("mesidlike")) {
      // The stored set is copied into a new HashSet before the add, because the set getStringSet
      // returns must not be modified. Adding an id that is already there leaves the set unchanged.
      Set<String> set = new HashSet<>(activity.settings.getStringSet("mesidlike", new HashSet<>()));
      set.add(messageId);
      activity.settings.edit().putStringSet("mesidlike", set).apply();
    } else {
      Set<String> set = new HashSet<>();
      set.add(messageId);
      activity.settings.edit().putStringSet("mesidlike", set).apply();
    }
    activity.loadLikedMessages();
  }
}
