package app.listeners;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.R;

/** Insert incoming comment into the list respecting positioning. */
public final class CommentInsertTask implements Runnable {
  public final Comment_Activity comments;
  public final long time;
  public final long startTime;
  public final String author;
  public final String text;
  public final String id;
  public final long timestamp;
  public final int type;
  public final int count;
  public final int position;

  public CommentInsertTask(Comment_Activity comments, long time, long startTime, String author,
      String text, String id, long timestamp, int type, int count, int position) {
    this.comments = comments;
    this.time = time;
    this.startTime = startTime;
    this.author = author;
    this.text = text;
    this.id = id;
    this.timestamp = timestamp;
    this.type = type;
    this.count = count;
    this.position = position;
  }

  @Override
  public final void run() {
    Comment_Activity comments = this.comments;
    long time = this.time;
    long startTime = this.startTime;
    String author = this.author;
    String text = this.text;
    String id = this.id;
    long timestamp = this.timestamp;
    int type = this.type;
    int count = this.count;
    int position = this.position;
    // Both times are in seconds, and the result adds the elapsed local time to startTime. Example:
    // startTime 1000, time 2000 and now 2000500 ms give 1000000 + 500 = 1000500 ms.
    String formattedDate = comments.formatDate(startTime * 1000 + (System.currentTimeMillis() - (time * 1000)));
    // upOrDown 0 puts each comment at the top, and 1 inserts it at listItemCount - 1. Any other value
    // inserts nothing but still updates the fields below. An empty author shows as anonim_text.
    if (comments.upOrDown == 0) {
      Comment_Activity.CommentItem item = new Comment_Activity.CommentItem(formattedDate,
          author.equals("") ? comments.getResources().getString(R.string.anonim_text) : author,
              text, id, timestamp, String.valueOf(timestamp), type);
      Comment_Activity.comments.add(0, item);
      comments.listView.setAdapter(comments.commentAdapter);
    } else if (comments.upOrDown == 1) {
      // The first item of a batch records the first visible position + 1. That value is restored
      // as the selection after the last item.
      if (count == 0) {
        comments.savedPosition = comments.listView.getFirstVisiblePosition() + 1;
      }
      Comment_Activity.comments.add(comments.listItemCount - 1,
          new Comment_Activity.CommentItem(formattedDate, author.equals("") ? comments.getResources().getString(R.string.anonim_text) : author,
              text, id, timestamp, String.valueOf(timestamp), type));
      comments.listView.setAdapter(comments.commentAdapter);
      // count == position - 1 marks the last item of the batch.
      if (count == position - 1) {
        comments.listView.setSelection(comments.savedPosition);
      }
    }
    if (count == 0) {
      // The first item's id becomes endCommentId. A non-numeric id throws NumberFormatException.
      comments.endCommentId = Integer.parseInt(id);
    }
    if (count == position - 1) {
      comments.loadingMore = false;
    }
  }
}
