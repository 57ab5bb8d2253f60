package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.DeleteCommentCallback;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;

/**
 * Dialog handler. Kind 0 and 1 expect a Main_Activity, and any other kind expects a
 * Message_Activity.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ConfirmDialogListener(FragmentActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: {
                final Main_Activity activity = (Main_Activity) target;
                activity.playSound();
                SharedPreferences.Editor editor = activity.preferences.edit();
                // Records that the like prompt was answered, then closes the dialog.
                editor.putBoolean("likeapp", true);
                editor.apply();
                dialogInterface.cancel();
                return;
            }
            case 1: {
                final Main_Activity activity = (Main_Activity) target;
                // only the first list entry deletes the comment
                if (i == 0) {
                    activity.playSound();
                    Main_Activity.CommentDeleteRequest deleteRequest = activity.new CommentDeleteRequest();
                    // The form carries the user id, the comment id taken from markerId, and its
                    // position. The result goes to DeleteCommentCallback with the same request
                    // object.
                    z7.v_2.a_2 formBuilder = new z7.v_2.a_2();
                    formBuilder.c(z7.v_2.g);
                    formBuilder.a("user_id", activity.getUserId());
                    formBuilder.a("comment_id", String.valueOf(activity.markerId));
                    formBuilder.a("comment_pos", activity.commentPosition);
                    z7.v_2 body = formBuilder.b();
                    z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
                    requestBuilder.e(activity.serverUrl + "markers/delete_comment.php");
                    requestBuilder.c("POST", body);
                    z7.y_2 request = requestBuilder.a();
                    z7.d_2 call = deleteRequest.client.a(request);
                    DeleteCommentCallback callback = new DeleteCommentCallback(deleteRequest);
                    ((d8.e_2) call).e(callback);
                }
                return;
            }
            default: {
                final Message_Activity activity = (Message_Activity) target;
                activity.playClickSound();
                // The list is cleared and the dialog cancelled before the paging flags are reset.
                activity.resetMessageList();
                dialogInterface.cancel();
                activity.reloadRequested = true;
                // Cleared so a list that had reached its end is not treated as finished after the
                // reset.
                activity.endReached = false;
                activity.pager.j(activity.currentPage, true);
                return;
            }
        }
    }
}
