package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.CommentShortLinkHandler;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Pay_Activity;
import tat.example.ildar.seer.R;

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
                c.playClickSound();
                c.progressBar.setVisibility(View.VISIBLE);
                // shareMessageId and currentUrl are overwritten before the link is built, so
                // buildShareLink sees the current messageId.
                c.shareMessageId = c.messageId;
                c.currentUrl = c.messageBody;
                Comment_Activity.ShortLinkRequest sender = c.new ShortLinkRequest();
                // loadingMore is set before the request goes out; ShareMessageTask clears it once
                // the reply is handled.
                c.loadingMore = true;
                JSONObject json = new JSONObject();
                try {
                    // A JSONException here is only logged. The request is still sent, with an
                    // empty JSON object as the body.
                    json.put("longDynamicLink", String.valueOf(c.buildShareLink(c.shareMessageId)));
                } catch (JSONException e) { e.printStackTrace(); }
                okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json; charset=utf-8");
                okhttp3.RequestBody body = okhttp3.RequestBody.create(json.toString(), mediaType);
                okhttp3.Request.Builder rb = new okhttp3.Request.Builder();
                rb.url(c.getString(R.string.short_links_url));
                rb.method("POST", body);
                okhttp3.Request request = rb.build();
                okhttp3.Call call = sender.client.newCall(request);
                // The handler wraps the same ShortLinkRequest whose client created the call.
                CommentShortLinkHandler handler = new CommentShortLinkHandler(sender);
                call.enqueue(handler);
                break;

            case 1: // Main_Activity
                Main_Activity m1 = (Main_Activity) target;
                m1.playSound();
                m1.openProfileActivity(m1.pendingTag);
                break;

            default: // Pay_Activity: back
                Pay_Activity pay = (Pay_Activity) target;
                pay.playClickSound();
                pay.finish();
                break;
        }
    }
}
