/*
 * Sends a delete or report request for a message chosen from the comment screen once the user
 * confirms. Each branch plays the click sound and builds a multipart form: user_id through
 * MessageHelper.addRequestParam, message_id from selectedId and st_or_vip from vipStatus. It then
 * POSTs the form to a messages path under serverHost and enqueues the call with its own callback.
 */
package app.listeners;

import android.content.DialogInterface;

import java.util.Objects;

import tat.example.ildar.seer.CommentMessageDeleteCallback;
import tat.example.ildar.seer.CommentMessageReportHandler;
import tat.example.ildar.seer.Comment_Activity;

/**
 * Confirm dialog for a message opened from the comment screen. Type 1 deletes and 11 reports
 * selectedId as message_id. Other values send nothing.
 */
public final class CommentMessageDeleteOrReportListener implements DialogInterface.OnClickListener {
    public final Comment_Activity activity;
    /**
     * Only 1 and 11 are checked. The same selectedId field that the comment listener sends as
     * comment_id goes out here as message_id, so it must hold a message id when this listener is
     * used.
     */
    public final int type;

    public CommentMessageDeleteOrReportListener(Comment_Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Comment_Activity comment_Activity = this.activity;
        Objects.requireNonNull(comment_Activity);
        // A which value of 0 is the only one that sends; every other value returns without any
        // effect.
        if (which == 0) {
            comment_Activity.playClickSound();
            if (type == 1) {
                // Each confirm makes a fresh DeleteMessageRequest, whose client runs the call and
                // which the callback receives.
                Comment_Activity.DeleteMessageRequest request = comment_Activity.new DeleteMessageRequest();
                okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
                MessageHelper.addRequestParam(formBuilder, okhttp3.MultipartBody.FORM, comment_Activity, "user_id");
                formBuilder.addFormDataPart("message_id", comment_Activity.selectedId);
                // Unlike the comment requests, these add st_or_vip in the line that
                // also builds the body.
                okhttp3.MultipartBody body = formBuilder.addFormDataPart("st_or_vip", comment_Activity.vipStatus).build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                // Deletion and reporting share the same form and differ only in endpoint path,
                // request type and callback.
                okhttp3.Request httpRequest = requestBuilder.url(comment_Activity.serverHost + "communities/messages/delete_message.php").method("POST", body).build();
                okhttp3.Call call = request.client.newCall(httpRequest);
                CommentMessageDeleteCallback callback = new CommentMessageDeleteCallback(request);
                call.enqueue(callback);
            } else if (type == 11) {
                // Reports send the same three fields as deletion, so the endpoint path is the only
                // part of the request that differs.
                Comment_Activity.ReportMessageRequest request = comment_Activity.new ReportMessageRequest();
                okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
                MessageHelper.addRequestParam(formBuilder, okhttp3.MultipartBody.FORM, comment_Activity, "user_id");
                formBuilder.addFormDataPart("message_id", comment_Activity.selectedId);
                okhttp3.MultipartBody body = formBuilder.addFormDataPart("st_or_vip", comment_Activity.vipStatus).build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                okhttp3.Request httpRequest = requestBuilder.url(comment_Activity.serverHost + "communities/messages/report_message.php").method("POST", body).build();
                okhttp3.Call call = request.client.newCall(httpRequest);
                CommentMessageReportHandler callback = new CommentMessageReportHandler(request);
                call.enqueue(callback);
            }
        }
    }
}
