package app.listeners;

import android.content.DialogInterface;

import java.util.List;

import requests.RequestFactory;
import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.CreateCommentCallback;
import ui.InputUtils;

/**
 * Positive button of the new-comment dialog. It posts the typed text to create_comment.php and
 * always closes the dialog.
 */
public final class CommentCreateClickListener implements DialogInterface.OnClickListener {
    public final Comment_Activity activity;

    public CommentCreateClickListener(Comment_Activity comment_Activity) {
        this.activity = comment_Activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Comment_Activity comment_Activity = this.activity;
        List<Comment_Activity.CommentItem> list = Comment_Activity.comments;
        comment_Activity.playClickSound();
        String obj = comment_Activity.commentInput.getText().toString();
        // Empty input sends nothing, but the dialog is still cancelled below.
        if (InputUtils.textLength(comment_Activity.commentInput) > 0) {
            // The form reads comment_text from draftText, so this assignment must come before the
            // form is built.
            comment_Activity.draftText = obj;
            Comment_Activity.CreateCommentRequest request = comment_Activity.new CreateCommentRequest();
            z7.v_2.a_2 formBuilder = new z7.v_2.a_2();
            FormHelper.startUserForm(formBuilder, z7.v_2.g, comment_Activity, "user_id");
            formBuilder.a("message_id", comment_Activity.messageId);
            // answer_id is always sent as an empty string.
            formBuilder.a("answer_id", "");
            formBuilder.a("comment_text", comment_Activity.draftText);
            formBuilder.a("vip_status", comment_Activity.vipStatus);
            z7.v_2 body = formBuilder.b();
            z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
            z7.y_2 httpRequest = RequestFactory.build(new StringBuilder(), comment_Activity.baseUrl, "communities/comments/create_comment.php", requestBuilder, body);
            z7.d_2 call = request.client.a(httpRequest);
            // The server response is handled by CreateCommentCallback.
            CreateCommentCallback callback = new CreateCommentCallback(request);
            ((d8.e_2) call).e(callback);
        }
        dialogInterface.cancel();
    }
}
