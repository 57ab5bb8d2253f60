/*
 * Shares a comment-screen message. It builds the text to share, reports the repost to the server
 * in the background, then hides the progress bar and opens the system share chooser. The network
 * call is enqueued through CommentNoOpCallback, so the chooser opens without waiting for the
 * server.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;

import tat.example.ildar.seer.Comment_Activity;

public final class ShareMessageTask implements Runnable {
    public final Comment_Activity activity;
    public final String shortLink;

    public ShareMessageTask(Comment_Activity activity, String shortLink) {
        this.activity = activity;
        this.shortLink = shortLink;
    }

    @Override
    public void run() {
        // An empty shortLink falls back to the link built from messageId; any other value is
        // shared as given.
        String shareText = shortLink.equals("") ? String.valueOf(activity.buildShareLink(activity.messageId)) : shortLink;
        Comment_Activity.RepostRequest repostRequest = activity.new RepostRequest();
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        // user_id is added through MessageHelper, while message_id and vip_status come straight
        // from the activity's fields.
        MessageHelper.addRequestParam(formBuilder, MultipartBody.FORM, activity, "user_id");
        formBuilder.addFormDataPart("message_id", activity.messageId);
        formBuilder.addFormDataPart("vip_status", activity.vipStatus);
        MultipartBody body = formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(activity.serverHost +
                "communities/messages/repost_message.php").method("POST", body).build();
        Call call = repostRequest.client.newCall(request);
        tat.example.ildar.seer.CommentNoOpCallback callback = new tat.example.ildar.seer.CommentNoOpCallback(repostRequest);
        call.enqueue(callback);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", activity.shareHeader + " \n" + shareText);
        intent.setType("text/html");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.progressBar.setVisibility(View.INVISIBLE);
        // loadingMore is cleared together with hiding the progress bar, before the chooser starts.
        activity.loadingMore = false;
        activity.startActivity(Intent.createChooser(intent, ""));
    }
}
