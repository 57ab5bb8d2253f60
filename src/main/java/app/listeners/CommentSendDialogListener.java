/*
 * One dialog button handler shared by two screens, where kind decides how target is cast and what
 * the click does. Kind 0 treats target as the main screen and posts a comment on the current
 * marker to the server. Any other kind treats target as the message screen and opens the payment
 * screen. The constructor accepts any FragmentActivity, so the target must match the kind, or the
 * cast throws ClassCastException on click.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import okhttp3.MultipartBody;
import okhttp3.Request;
import tat.example.ildar.seer.CreateCommentCallback;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.Pay_Activity;
import tat.example.ildar.seer.R;

/** Shared dialog handler: sends a marker comment or opens the payment screen. */
public final class CommentSendDialogListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final Object target;

  public CommentSendDialogListener(FragmentActivity target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (kind) {
      case 0:
        {
          Main_Activity activity = (Main_Activity) target;
          activity.playSound();
          // A non-empty search field replaces markerText, while an empty one keeps the earlier
          // markerText as the comment text that is sent.
          String markerEntry = activity.searchInput.getText().toString();
          if (activity.searchInput.getText().toString().length() > 0) {
            activity.markerText = markerEntry;
          }
          Main_Activity.CreateCommentHolder holder = activity.new CreateCommentHolder();
          // The OkHttp call is enqueued asynchronously, so the toast and dialog cancel below run
          // before the server answers. CreateCommentCallback gets the holder to handle the reply.
          holder.httpClient.newCall(new Request.Builder()
              .url(activity.serverUrl + "markers/create_comment.php")
              .method("POST",
                  new MultipartBody.Builder()
                      .setType(MultipartBody.FORM)
                      .addFormDataPart("user_id", activity.computeUserId())
                      .addFormDataPart("pos_id", String.valueOf(activity.markerId))
                      .addFormDataPart("pos_type", String.valueOf(activity.markerCategory))
                      .addFormDataPart("comment_text", activity.markerText)
                      .build())
              .build()).enqueue(new CreateCommentCallback(holder));
          activity.showMessageOnUi(activity.getResources().getString(R.string.sheet_comments_send_toast));
          dialog.cancel();
        }
        break;
      default:
        {
          // Here the dialog is cancelled and vipDialogShown is cleared before the payment screen
          // starts. The result comes back through resultLauncher.
          Message_Activity activity = (Message_Activity) target;
          activity.playClickSound();
          dialog.cancel();
          activity.vipDialogShown = false;
          activity.resultLauncher.launch(new Intent(activity, Pay_Activity.class), null);
        }
        break;
    }
  }
}
