package app.listeners;

import android.content.DialogInterface;

import java.util.List;
import java.util.Objects;

import requests.RequestFactory;
import tat.example.ildar.seer.CommentDeleteCallback;
import tat.example.ildar.seer.CommentReportCallback;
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
                z7.v_2.a_2 formBuilder = new z7.v_2.a_2();
                // startUserForm sets up the form with z7.v_2.g and the user_id part, so comment_id
                // follows it.
                FormHelper.startUserForm(formBuilder, z7.v_2.g, comment_Activity, "user_id");
                formBuilder.a("comment_id", comment_Activity.selectedId);
                // Comment requests carry no st_or_vip part, unlike the message requests.
                z7.v_2 body = formBuilder.b();
                z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
                z7.y_2 httpRequest = RequestFactory.build(new StringBuilder(), comment_Activity.baseUrl, "communities/comments/delete_comment.php", requestBuilder, body);
                z7.d_2 call = request.client.a(httpRequest);
                CommentDeleteCallback callback = new CommentDeleteCallback(request);
                ((d8.e_2) call).e(callback);
            } else if (i2 == 11) {
                Comment_Activity.ReportCommentRequest request = comment_Activity.new ReportCommentRequest();
                z7.v_2.a_2 formBuilder = new z7.v_2.a_2();
                FormHelper.startUserForm(formBuilder, z7.v_2.g, comment_Activity, "user_id");
                formBuilder.a("comment_id", comment_Activity.selectedId);
                z7.v_2 body = formBuilder.b();
                z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
                z7.y_2 httpRequest = RequestFactory.build(new StringBuilder(), comment_Activity.baseUrl, "communities/comments/report_comment.php", requestBuilder, body);
                z7.d_2 call = request.client.a(httpRequest);
                CommentReportCallback callback = new CommentReportCallback(request);
                ((d8.e_2) call).e(callback);
            }
        }
    }
}
