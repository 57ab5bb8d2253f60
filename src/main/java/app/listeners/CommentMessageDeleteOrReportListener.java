package app.listeners;

import android.content.DialogInterface;

import java.util.List;
import java.util.Objects;

import forms.FormBodies;
import requests.RequestFactory;
import tat.example.ildar.seer.CommentMessageDeleteCallback;
import tat.example.ildar.seer.CommentMessageReportCallback;
import tat.example.ildar.seer.Comment_Activity;

/**
 * Confirm dialog for a message opened from the comment screen. Which 1 deletes and 11 reports
 * selectedId as message_id. Other values send nothing.
 */
public final class CommentMessageDeleteOrReportListener implements DialogInterface.OnClickListener {
    public final Comment_Activity activity;
    public final int which;

    public CommentMessageDeleteOrReportListener(Comment_Activity comment_Activity, int i) {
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
                Comment_Activity.DeleteMessageRequest request = comment_Activity.new DeleteMessageRequest();
                z7.v_2.a_2 formBuilder = new z7.v_2.a_2();
                FormHelper.startUserForm(formBuilder, z7.v_2.g, comment_Activity, "user_id");
                formBuilder.a("message_id", comment_Activity.selectedId);
                // Unlike the comment requests, these add st_or_vip through addPartAndBuild, which
                // also builds the body.
                z7.v_2 body = FormBodies.addPartAndBuild(comment_Activity.vipStatus, formBuilder, "st_or_vip");
                z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
                // Same endpoint as MessageDeleteOrReportListener. Keep the form fields of both in
                // step.
                z7.y_2 httpRequest = RequestFactory.build(new StringBuilder(), comment_Activity.baseUrl, "communities/messages/delete_message.php", requestBuilder, body);
                z7.d_2 call = request.client.a(httpRequest);
                CommentMessageDeleteCallback callback = new CommentMessageDeleteCallback(request);
                ((d8.e_2) call).e(callback);
            } else if (i2 == 11) {
                Comment_Activity.ReportMessageRequest request = comment_Activity.new ReportMessageRequest();
                z7.v_2.a_2 formBuilder = new z7.v_2.a_2();
                FormHelper.startUserForm(formBuilder, z7.v_2.g, comment_Activity, "user_id");
                formBuilder.a("message_id", comment_Activity.selectedId);
                z7.v_2 body = FormBodies.addPartAndBuild(comment_Activity.vipStatus, formBuilder, "st_or_vip");
                z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
                z7.y_2 httpRequest = RequestFactory.build(new StringBuilder(), comment_Activity.baseUrl, "communities/messages/report_message.php", requestBuilder, body);
                z7.d_2 call = request.client.a(httpRequest);
                CommentMessageReportCallback callback = new CommentMessageReportCallback(request);
                ((d8.e_2) call).e(callback);
            }
        }
    }
}
