/*
 * Records a repost of Message_Activity's shared message on the server and opens the system share
 * chooser without waiting for the reply. The chooser gets the given text, or the message's share
 * link when the text is empty. The server's response goes to MessageNoOpCallback.
 */
package helpers;

import android.content.Intent;
import android.view.View;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;

import tat.example.ildar.seer.MessageNoOpCallback;
import tat.example.ildar.seer.Message_Activity;

/**
 * Stands in for the absent merged runnable; kind 2 (the only one used) shares a message of the list:
 * repost_message.php, then the share chooser with the short link (as ShareMessageTask does for comments).
 */
public final class MessageShareRunnable implements Runnable {
    public final Message_Activity activity;
    public final String text;

    public MessageShareRunnable(Message_Activity activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // An empty text falls back to buildShareLink(sharedMessageId), and String.valueOf turns
        // its result into the shared string.
        String shareText = text.equals("") ? String.valueOf(activity.buildShareLink(activity.sharedMessageId)) : text;
        // An inner-class instance bound to this activity; only its client is used here, to send
        // the repost.
        Message_Activity.ShareHolder holder = activity.new ShareHolder();
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("user_id", activity.computeUserId());
        formBuilder.addFormDataPart("message_id", activity.sharedMessageId);
        formBuilder.addFormDataPart("vip_status", activity.vipStatus);
        // The endpoint path is appended directly, so serverUrl has to end with a slash.
        Request request = new Request.Builder().url(activity.serverUrl + "communities/messages/repost_message.php")
                .post(formBuilder.build()).build();
        Call call = holder.client.newCall(request);
        // enqueue returns at once and runs the request on OkHttp's dispatcher, so the chooser
        // below opens whether or not the repost succeeds.
        call.enqueue(new MessageNoOpCallback(holder));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.setType("text/html");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Touches views, so run has to execute on the UI thread.
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.startActivity(Intent.createChooser(intent, ""));
    }
}
