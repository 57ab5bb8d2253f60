/*
 * Sends a delete or report request for the comment selected on the comment screen once the user
 * confirms. Both branches build a multipart form of user_id and comment_id, POST it to a path
 * under serverHost and enqueue it on the client of a fresh inner request object. That object is
 * handed to the callback that handles the reply.
 */
package app.listeners;

import android.content.DialogInterface;

import java.util.Objects;

import tat.example.ildar.seer.CommentDeleteCallback;
import tat.example.ildar.seer.CommentReportResponseHandler;
import tat.example.ildar.seer.Comment_Activity;

/**
 * Confirm dialog for a comment. Type 1 deletes and 11 reports selectedId. Any other value sends
 * nothing.
 */
public final class CommentDeleteOrReportListener implements DialogInterface.OnClickListener {
    public final Comment_Activity activity;
    /**
     * Only the values 1 and 11 are tested, and the field is final, so one listener always performs
     * the same action.
     */
    public final int type;

    public CommentDeleteOrReportListener(Comment_Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Objects.requireNonNull(activity);
        // Only the item at index 0 acts, and any other which value leaves the listener without
        // effect. Nothing here closes the dialog.
        if (which == 0) {
            activity.playClickSound();
            if (type == 1) {
                // A new DeleteCommentRequest is made on each confirm; its client sends the call,
                // and the callback receives the request object.
                Comment_Activity.DeleteCommentRequest request = activity.new DeleteCommentRequest();
                okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
                // addRequestParam sets up the form with MultipartBody.FORM and the user_id part, so comment_id
                // follows it.
                MessageHelper.addRequestParam(formBuilder, okhttp3.MultipartBody.FORM, activity, "user_id");
                formBuilder.addFormDataPart("comment_id", activity.selectedId);
                okhttp3.MultipartBody body = formBuilder.build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                okhttp3.Request httpRequest = requestBuilder.url(activity.serverHost + "communities/comments/delete_comment.php").method("POST", body).build();
                okhttp3.Call call = request.client.newCall(httpRequest);
                CommentDeleteCallback callback = new CommentDeleteCallback(request);
                call.enqueue(callback);
            } else if (type == 11) {
                // Reporting mirrors deletion except for the endpoint path, the request type and
                // the callback class.
                Comment_Activity.ReportCommentRequest request = activity.new ReportCommentRequest();
                okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
                MessageHelper.addRequestParam(formBuilder, okhttp3.MultipartBody.FORM, activity, "user_id");
                formBuilder.addFormDataPart("comment_id", activity.selectedId);
                okhttp3.MultipartBody body = formBuilder.build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                okhttp3.Request httpRequest = requestBuilder.url(activity.serverHost + "communities/comments/report_comment.php").method("POST", body).build();
                okhttp3.Call call = request.client.newCall(httpRequest);
                CommentReportResponseHandler callback = new CommentReportResponseHandler(request);
                call.enqueue(callback);
            }
        }
    }
}
