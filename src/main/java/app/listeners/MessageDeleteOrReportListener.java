package app.listeners;

import android.content.DialogInterface;

import java.util.List;
import java.util.Objects;

import forms.FormBodies;
import requests.RequestFactory;
import tat.example.ildar.seer.MessageDeleteCallback;
import tat.example.ildar.seer.MessageReportCallback;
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
        List<Message_Activity.MessageItem> list = Message_Activity.messages;
        Objects.requireNonNull(message_Activity);
        // Only button index 0 sends a request; other buttons do nothing here.
        if (i == 0) {
            message_Activity.playClickSound();
            if (i2 == 1) {
                Message_Activity.DeleteHolder holder = message_Activity.new DeleteHolder();
                z7.v_2.a_2 formBuilder = new z7.v_2.a_2();
                formBuilder.c(z7.v_2.g);
                formBuilder.a("user_id", message_Activity.getUserId());
                formBuilder.a("message_id", message_Activity.messageId);
                // addPartAndBuild appends st_or_vip and returns the built body, so no part can be
                // added after it.
                z7.v_2 body = FormBodies.addPartAndBuild(message_Activity.vipStatus, formBuilder, "st_or_vip");
                z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
                z7.y_2 request = RequestFactory.build(new StringBuilder(), message_Activity.baseUrl, "communities/messages/delete_message.php", requestBuilder, body);
                z7.d_2 call = holder.client.a(request);
                // Delete and report differ only in holder, endpoint and callback. Keep their form
                // fields in step.
                MessageDeleteCallback callback = new MessageDeleteCallback(holder);
                ((d8.e_2) call).e(callback);
            } else {
                Message_Activity.ReportHolder holder = message_Activity.new ReportHolder();
                z7.v_2.a_2 formBuilder = new z7.v_2.a_2();
                formBuilder.c(z7.v_2.g);
                formBuilder.a("user_id", message_Activity.getUserId());
                formBuilder.a("message_id", message_Activity.messageId);
                z7.v_2 body = FormBodies.addPartAndBuild(message_Activity.vipStatus, formBuilder, "st_or_vip");
                z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
                z7.y_2 request = RequestFactory.build(new StringBuilder(), message_Activity.baseUrl, "communities/messages/report_message.php", requestBuilder, body);
                z7.d_2 call = holder.client.a(request);
                MessageReportCallback callback = new MessageReportCallback(holder);
                ((d8.e_2) call).e(callback);
            }
        }
    }
}
