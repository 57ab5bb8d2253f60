package app.listeners;

import android.content.DialogInterface;

import java.util.List;
import java.util.Objects;

import tat.example.ildar.seer.CommentDeleteCallback;
import tat.example.ildar.seer.CommentReportResponseHandler;
import tat.example.ildar.seer.Comment_Activity;

/**
 * Confirm dialog for a comment. Which 1 deletes and 11 reports selectedId. Any other value sends
 * nothing.
 */
public final class CommentDeleteOrReportListener implements DialogInterface.OnClickListener {
    public final Comment_Activity activity;
    public final int which;

    public CommentDeleteOrReportListener(Comment_Activity comment_Activity, int i) {
        this.activity = comment_Activity;
        this.which = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Comment_Activity comment_Activity = this.activity;
        int i2 = this.which;
        List<Comment_Activity.CommentItem> list = Comment_Activity.comments;
        Objects.requireNonNull(comment_Activity);
        // Only button index 0 sends a request.
        if (i == 0) {
            comment_Activity.playClickSound();
            if (i2 == 1) {
                Comment_Activity.DeleteCommentRequest request = comment_Activity.new DeleteCommentRequest();
                okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
                // addRequestParam sets up the form with MultipartBody.FORM and the user_id part, so comment_id
                // follows it.
                MessageHelper.addRequestParam(formBuilder, okhttp3.MultipartBody.FORM, comment_Activity, "user_id");
                formBuilder.addFormDataPart("comment_id", comment_Activity.selectedId);
                // Comment requests carry no st_or_vip part, unlike the message requests.
                okhttp3.MultipartBody body = formBuilder.build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                okhttp3.Request httpRequest = requestBuilder.url(comment_Activity.serverHost + "communities/comments/delete_comment.php").method("POST", body).build();
                okhttp3.Call call = request.client.newCall(httpRequest);
                CommentDeleteCallback callback = new CommentDeleteCallback(request);
                call.enqueue(callback);
            } else if (i2 == 11) {
                Comment_Activity.ReportCommentRequest request = comment_Activity.new ReportCommentRequest();
                okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
                MessageHelper.addRequestParam(formBuilder, okhttp3.MultipartBody.FORM, comment_Activity, "user_id");
                formBuilder.addFormDataPart("comment_id", comment_Activity.selectedId);
                okhttp3.MultipartBody body = formBuilder.build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                okhttp3.Request httpRequest = requestBuilder.url(comment_Activity.serverHost + "communities/comments/report_comment.php").method("POST", body).build();
                okhttp3.Call call = request.client.newCall(httpRequest);
                CommentReportResponseHandler callback = new CommentReportResponseHandler(request);
                call.enqueue(callback);
            }
        }
    }
}
