package app.listeners;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.R;

/** Insert incoming comment into the list respecting positioning. */
public final class CommentInsertTask implements Runnable {
  public final Comment_Activity activity;
  public final long serverTime;
  public final long commentTime;
  public final String author;
  public final String text;
  public final String commentId;
  public final long authorId;
  public final int likeCount;
  public final int index;
  public final int total;

  public CommentInsertTask(Comment_Activity activity, long serverTime, long commentTime, String author,
      String text, String commentId, long authorId, int likeCount, int index, int total) {
    this.activity = activity;
    this.serverTime = serverTime;
    this.commentTime = commentTime;
    this.author = author;
    this.text = text;
    this.commentId = commentId;
    this.authorId = authorId;
    this.likeCount = likeCount;
    this.index = index;
    this.total = total;
  }

  @Override
  public final void run() {
    // Both times are in seconds, and the result adds the elapsed local time to commentTime. Example:
    // commentTime 1000, serverTime 2000 and now 2000500 ms give 1000000 + 500 = 1000500 ms.
    String formattedDate = activity.formatDate(commentTime * 1000 + (System.currentTimeMillis() - (serverTime * 1000)));
    // upOrDown 0 puts each comment at the top, and 1 inserts it at listItemCount - 1. Any other value
    // inserts nothing but still updates the fields below. An empty author shows as anonim_text.
    if (activity.upOrDown == 0) {
      Comment_Activity.CommentItem item = new Comment_Activity.CommentItem(formattedDate,
          author.equals("") ? activity.getResources().getString(R.string.anonim_text) : author,
              text, commentId, authorId, String.valueOf(authorId), likeCount);
      Comment_Activity.comments.add(0, item);
      activity.listView.setAdapter(activity.commentAdapter);
    } else if (activity.upOrDown == 1) {
      // The first item of a batch records the first visible position + 1. That value is restored
      // as the selection after the last item.
      if (index == 0) {
        activity.savedPosition = activity.listView.getFirstVisiblePosition() + 1;
      }
      Comment_Activity.comments.add(activity.listItemCount - 1,
          new Comment_Activity.CommentItem(formattedDate, author.equals("") ? activity.getResources().getString(R.string.anonim_text) : author,
              text, commentId, authorId, String.valueOf(authorId), likeCount));
      activity.listView.setAdapter(activity.commentAdapter);
      // index == total - 1 marks the last item of the batch.
      if (index == total - 1) {
        activity.listView.setSelection(activity.savedPosition);
      }
    }
    if (index == 0) {
      // The first item's id becomes endCommentId. A non-numeric id throws NumberFormatException.
      activity.endCommentId = Integer.parseInt(commentId);
    }
    if (index == total - 1) {
      activity.loadingMore = false;
    }
  }
}
