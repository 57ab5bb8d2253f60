/*
 * Handles the positive button of the new-comment dialog by playing the click sound and, when the
 * input is not empty, posting a multipart form to the create_comment endpoint through the client
 * of a fresh CreateCommentRequest. The dialog is cancelled in either case.
 */
package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.CommentSentCallback;

public final class CommentCreateClickListener implements DialogInterface.OnClickListener {
    public final Comment_Activity activity;

    public CommentCreateClickListener(Comment_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Comment_Activity comment_Activity = this.activity;
        comment_Activity.playClickSound();
        String text = comment_Activity.commentInput.getText().toString();
        // An empty input sends nothing, but the dialog below still closes. The input is read
        // twice, and the first read, text, is the one that gets stored and sent.
        if (comment_Activity.commentInput.getText().toString().length() > 0) {
            // The draft is kept on the activity, and the comment_text part reads it from there.
            comment_Activity.draftText = text;
            Comment_Activity.CreateCommentRequest request = comment_Activity.new CreateCommentRequest();
            okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
            MessageHelper.addRequestParam(formBuilder, okhttp3.MultipartBody.FORM, comment_Activity, "user_id");
            formBuilder.addFormDataPart("message_id", comment_Activity.messageId);
            // This dialog always sends answer_id as an empty string.
            formBuilder.addFormDataPart("answer_id", "");
            formBuilder.addFormDataPart("comment_text", comment_Activity.draftText);
            formBuilder.addFormDataPart("vip_status", comment_Activity.vipStatus);
            okhttp3.MultipartBody body = formBuilder.build();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            okhttp3.Request httpRequest = requestBuilder.url(comment_Activity.serverHost + "communities/comments/create_comment.php").method("POST", body).build();
            okhttp3.Call call = request.client.newCall(httpRequest);
            // The server response is handled by CommentSentCallback.
            CommentSentCallback callback = new CommentSentCallback(request);
            // enqueue returns at once, so the dialog is cancelled before the server answers.
            call.enqueue(callback);
        }
        dialogInterface.cancel();
    }
}
