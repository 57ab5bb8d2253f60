package app.listeners;

import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.Comment_Activity;

/** Removes the message id from the liked set "mesidlike", then reloads it (mirror of MessageLikeSaveTask). */
public final class MessageLikeRemoveTask implements Runnable {
  public final Comment_Activity comments;
  public final int kind;

  public MessageLikeRemoveTask(Comment_Activity comments, int kind) {
    this.comments = comments;
    this.kind = kind;
  }

  @Override
  public final void run() {
    if (comments.settings.contains("mesidlike")) {
      Set<String> set = new HashSet<>(comments.settings.getStringSet("mesidlike", new HashSet<>()));
      set.remove(comments.messageId);
      comments.settings.edit().putStringSet("mesidlike", set).apply();
      comments.loadLikedMessages();
    }
  }
}
