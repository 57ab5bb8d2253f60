package app.listeners;

import android.view.WindowManager;
import android.widget.Toast;

import tat.example.ildar.seer.Comment_Activity;

/** Shows the message as a centred toast if the activity is still alive. */
public final class CommentToastTask implements Runnable {
  public final Comment_Activity comments;
  public final String message;

  public CommentToastTask(Comment_Activity comments, String message) {
    this.comments = comments;
    this.message = message;
  }

  @Override
  public final void run() {
    Comment_Activity comments = this.comments;
    // No toast is shown once the activity is finishing.
    if (!comments.isFinishing()) {
      // A BadTokenException while cancelling or showing is swallowed, so no toast appears and
      // nothing is thrown.
      try {
        if (comments.toast != null) {
          // The previous toast is cancelled so a new message replaces it instead of queueing
          // behind it.
          comments.toast.cancel();
        }
        // 1 is Toast.LENGTH_LONG, and gravity 17 is Gravity.CENTER.
        comments.toast = Toast.makeText(comments, message, 1);
        comments.toast.setGravity(17, 0, 0);
        comments.toast.show();
      } catch (WindowManager.BadTokenException e) {
      }
    }
  }
}
