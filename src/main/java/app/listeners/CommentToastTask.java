/*
 * Keeps at most one toast per comment screen, because the toast stored in activity.toast is
 * cancelled before a new one replaces it.
 */
package app.listeners;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import tat.example.ildar.seer.Comment_Activity;

/** Shows the message as a centred toast if the activity is still alive. */
public final class CommentToastTask implements Runnable {
  public final Comment_Activity activity;
  public final String message;

  public CommentToastTask(Comment_Activity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public final void run() {
    if (!activity.isFinishing()) {
      // If the window token is no longer valid, show throws BadTokenException, which is caught and
      // ignored, so no toast appears.
      try {
        if (activity.toast != null) {
          activity.toast.cancel();
        }
        activity.toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        activity.toast.setGravity(Gravity.CENTER, 0, 0);
        activity.toast.show();
      } catch (WindowManager.BadTokenException e) {
      }
    }
  }
}
