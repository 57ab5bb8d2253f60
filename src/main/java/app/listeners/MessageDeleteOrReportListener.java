/*
 * Once the user confirms, plays the click sound and POSTs a multipart form about the message open
 * on Message_Activity to a delete or report path under serverUrl. Unlike the comment screen's
 * listeners, this one sets the FORM type and the user_id part itself, taking user_id from
 * computeUserId. Each send makes a fresh holder object; its client runs the call, and the response
 * handler keeps the holder.
 */
package app.listeners;

import android.content.DialogInterface;

import java.util.Objects;

import tat.example.ildar.seer.MessageDeleteResponseHandler;
import tat.example.ildar.seer.MessageReportResponseHandler;
import tat.example.ildar.seer.Message_Activity;

/**
 * Confirm dialog for a message. Action 1 deletes it, and any other value reports it. Both send
 * user_id, message_id and st_or_vip.
 */
public final class MessageDeleteOrReportListener implements DialogInterface.OnClickListener {
    public final Message_Activity activity;
    /**
     * Only 1 is tested, so 11, 0 or any other value all lead to a report.
     */
    public final int action;

    public MessageDeleteOrReportListener(Message_Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Objects.requireNonNull(activity);
        // Nothing happens unless which is 0, and no branch cancels the dialog.
        if (which == 0) {
            activity.playClickSound();
            if (action == 1) {
                Message_Activity.DeleteHolder holder = activity.new DeleteHolder();
                okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
                // FORM sets the multipart/form-data content type; without it the builder would use
                // its default mixed type.
                formBuilder.setType(okhttp3.MultipartBody.FORM);
                formBuilder.addFormDataPart("user_id", activity.computeUserId());
                formBuilder.addFormDataPart("message_id", activity.messageId);
                // st_or_vip is appended in the line that builds the body, so no part can be
                // added after it.
                okhttp3.MultipartBody body = formBuilder.addFormDataPart("st_or_vip", activity.vipStatus).build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                okhttp3.Request request = requestBuilder.url(activity.serverUrl + "communities/messages/delete_message.php").method("POST", body).build();
                okhttp3.Call call = holder.client.newCall(request);
                MessageDeleteResponseHandler callback = new MessageDeleteResponseHandler(holder);
                // enqueue returns at once, and the handler runs when the server answers or the
                // call fails.
                call.enqueue(callback);
            } else {
                // The report branch sends the same three fields and differs only in holder type,
                // path and handler.
                Message_Activity.ReportHolder holder = activity.new ReportHolder();
                okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
                formBuilder.setType(okhttp3.MultipartBody.FORM);
                formBuilder.addFormDataPart("user_id", activity.computeUserId());
                formBuilder.addFormDataPart("message_id", activity.messageId);
                okhttp3.MultipartBody body = formBuilder.addFormDataPart("st_or_vip", activity.vipStatus).build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                okhttp3.Request request = requestBuilder.url(activity.serverUrl + "communities/messages/report_message.php").method("POST", body).build();
                okhttp3.Call call = holder.client.newCall(request);
                MessageReportResponseHandler callback = new MessageReportResponseHandler(holder);
                call.enqueue(callback);
            }
        }
    }
}
