/*
 * Empties the static comment list, rebinds the adapter so the view shows the empty list, and
 * starts a new comment fetch, but only when both the list and the list view exist.
 */
package app.listeners;

import tat.example.ildar.seer.Comment_Activity;

/** Clears the comment list and requests the comments again. */
public final class CommentListResetTask implements Runnable {
  public final Comment_Activity activity;

  public CommentListResetTask(Comment_Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (Comment_Activity.comments != null && activity.listView != null) {
      Comment_Activity.comments.clear();
      activity.listView.setAdapter(activity.commentAdapter);
      // Set before the fetch, so the reloaded comments take the upOrDown 0 path and are inserted
      // at the top.
      activity.upOrDown = 0;
      activity.new LoadCommentRequest().fetchComment();
    }
  }
}
