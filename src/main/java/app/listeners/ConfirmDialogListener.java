/*
 * Handles a confirm click for three dialogs chosen by kind. Kind 0 stores "likeapp" as true in the
 * Main_Activity preferences and cancels the dialog. Kind 1 posts a comment deletion, but only for
 * the first list entry. Other kinds reset the Message_Activity list and select its all tab. The
 * target is kept as Object and cast per kind, so kinds 0 and 1 need a Main_Activity and the rest a
 * Message_Activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.MainDeleteCommentCallback;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;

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
                editor.putBoolean("likeapp", true);
                // apply writes in the background, so the dialog is cancelled without waiting for
                // the disk write.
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
                    // position. The result goes to MainDeleteCommentCallback with the same request
                    // object.
                    okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
                    formBuilder.setType(okhttp3.MultipartBody.FORM);
                    formBuilder.addFormDataPart("user_id", activity.computeUserId());
                    formBuilder.addFormDataPart("comment_id", String.valueOf(activity.markerId));
                    formBuilder.addFormDataPart("comment_pos", activity.commentPosition);
                    okhttp3.MultipartBody body = formBuilder.build();
                    okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                    requestBuilder.url(activity.serverUrl + "markers/delete_comment.php");
                    requestBuilder.method("POST", body);
                    okhttp3.Request request = requestBuilder.build();
                    okhttp3.Call call = deleteRequest.client.newCall(request);
                    MainDeleteCommentCallback callback = new MainDeleteCommentCallback(deleteRequest);
                    // enqueue sends the request off the main thread and returns at once; any
                    // outcome is seen only in the callback.
                    call.enqueue(callback);
                }
                return;
            }
            default: {
                final Message_Activity activity = (Message_Activity) target;
                activity.playClickSound();
                // reloadList runs while reloadRequested and endReached still hold their old
                // values, because both flags are set only after it returns.
                activity.reloadList();
                dialogInterface.cancel();
                activity.reloadRequested = true;
                activity.endReached = false;
                activity.tabLayout.selectTab(activity.allTab, true);
                return;
            }
        }
    }
}
