package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.CommentShortLinkHandler;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Pay_Activity;

/**
 * mode decides how target is cast: 0 to Comment_Activity, 1 to Main_Activity, and any other value
 * to Pay_Activity. A mismatched activity throws ClassCastException.
 */
public final class MultiActionClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int mode;
    public MultiActionClickListener2(FragmentActivity t, int m) { this.target = t; this.mode = m; }
    @Override public final void onClick(View v) {
        switch (mode) {
            case 0: // Comment_Activity: request a short dynamic link
                Comment_Activity c = (Comment_Activity) target;
                List<Comment_Activity.CommentItem> comments = Comment_Activity.comments;
                c.playClickSound();
                c.progressBar.setVisibility(View.VISIBLE);
                // messageText and currentUrl are overwritten before the link is built, so
                // buildShareLink sees the current messageId.
                c.messageText = c.messageId;
                c.currentUrl = c.sessionToken;
                Comment_Activity.CommentRequest sender = c.new CommentRequest();
                // loadingMore is set before the request goes out, and nothing in this listener
                // clears it.
                c.loadingMore = true;
                JSONObject json = new JSONObject();
                try {
                    // A JSONException here is only logged. The request is still sent, with an
                    // empty JSON object as the body.
                    json.put("longDynamicLink", String.valueOf(c.buildShareLink(c.messageText)));
                } catch (JSONException e) { e.printStackTrace(); }
                z7.u_2 mediaType = z7.u_2.b("application/json; charset=utf-8");
                z7.b0_2 body = z7.b0_2.d(json.toString(), mediaType);
                z7.y_2.a_2 rb = new z7.y_2.a_2();
                rb.e("https://firebasedynamiclinks.googleapis.com/v1/shortLinks?key=YOUR_API_KEY");
                rb.c("POST", body);
                z7.y_2 request = rb.a();
                z7.d_2 call = sender.client.a(request);
                // The handler wraps the same CommentRequest whose client created the call.
                CommentShortLinkHandler handler = new CommentShortLinkHandler(sender);
                d8.e_2 ac = (d8.e_2) call;
                ac.e(handler);
                break;

            case 1: // Main_Activity
                Main_Activity m1 = (Main_Activity) target;
                int DEFAULT_UI_TIMEOUT2 = Main_Activity.ZERO_INDEX;
                m1.playSound();
                m1.openProfileActivity(m1.pendingTag);
                break;

            default: // Pay_Activity: back
                Pay_Activity pay = (Pay_Activity) target;
                int APP_VERSION_CODE = Pay_Activity.defaultCode;
                pay.playClickSound();
                pay.finish();
                break;
        }
    }
}
