package app.listeners;

import android.content.DialogInterface;

import java.util.List;
import java.util.Objects;

import tat.example.ildar.seer.MessageDeleteResponseHandler;
import tat.example.ildar.seer.MessageReportResponseHandler;
import tat.example.ildar.seer.Message_Activity;

/**
 * Confirm dialog for a message. Which 1 deletes it, and any other value reports it. Both send
 * user_id, message_id and st_or_vip.
 */
public final class MessageDeleteOrReportListener implements DialogInterface.OnClickListener {
    public final Message_Activity activity;
    public final int which;

    public MessageDeleteOrReportListener(Message_Activity message_Activity, int i) {
        this.activity = message_Activity;
        this.which = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Message_Activity message_Activity = this.activity;
        int i2 = this.which;
        List<Message_Activity.Message> list = Message_Activity.messages;
        Objects.requireNonNull(message_Activity);
        // Only button index 0 sends a request; other buttons do nothing here.
        if (i == 0) {
            message_Activity.playClickSound();
            if (i2 == 1) {
                Message_Activity.DeleteHolder holder = message_Activity.new DeleteHolder();
                okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
                formBuilder.setType(okhttp3.MultipartBody.FORM);
                formBuilder.addFormDataPart("user_id", message_Activity.computeUserId());
                formBuilder.addFormDataPart("message_id", message_Activity.messageId);
                // st_or_vip is appended in the line that builds the body, so no part can be
                // added after it.
                okhttp3.MultipartBody body = formBuilder.addFormDataPart("st_or_vip", message_Activity.vipStatus).build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                okhttp3.Request request = requestBuilder.url(message_Activity.serverUrl + "communities/messages/delete_message.php").method("POST", body).build();
                okhttp3.Call call = holder.client.newCall(request);
                // Delete and report differ only in holder, endpoint and callback. Keep their form
                // fields in step.
                MessageDeleteResponseHandler callback = new MessageDeleteResponseHandler(holder);
                call.enqueue(callback);
            } else {
                Message_Activity.ReportHolder holder = message_Activity.new ReportHolder();
                okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
                formBuilder.setType(okhttp3.MultipartBody.FORM);
                formBuilder.addFormDataPart("user_id", message_Activity.computeUserId());
                formBuilder.addFormDataPart("message_id", message_Activity.messageId);
                okhttp3.MultipartBody body = formBuilder.addFormDataPart("st_or_vip", message_Activity.vipStatus).build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                okhttp3.Request request = requestBuilder.url(message_Activity.serverUrl + "communities/messages/report_message.php").method("POST", body).build();
                okhttp3.Call call = holder.client.newCall(request);
                MessageReportResponseHandler callback = new MessageReportResponseHandler(holder);
                call.enqueue(callback);
            }
        }
    }
}
