package app.listeners;

import tat.example.ildar.seer.Comment_Activity;

/** Clears the comment list and requests the comments again. */
public final class CommentListResetTask implements Runnable {
  public final Comment_Activity comments;

  public CommentListResetTask(Comment_Activity comments) {
    this.comments = comments;
  }

  @Override
  public final void run() {
    Comment_Activity comments = this.comments;
    // Does nothing while either the shared static list or the list view is null.
    if (Comment_Activity.comments != null && comments.listView != null) {
      Comment_Activity.comments.clear();
      comments.listView.setAdapter(comments.commentAdapter);
      // upOrDown 0 makes CommentInsertTask add each incoming comment at the top of the list.
      comments.upOrDown = 0;
      comments.new LoadCommentRequest().fetchComment();
    }
  }
}
