/*
 * Click handler that starts making a share link for one message. It shows the progress bar, stores
 * the message and user ids on the activity, and posts JSON to the short-links URL without waiting.
 * The result is handled by MessageShortLinkHandler, which gets the same ShortLinkHolder that
 * supplies the HTTP client.
 */
package app.listeners;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.MessageShortLinkHandler;
import tat.example.ildar.seer.R;

public final class ShareLinkListener implements View.OnClickListener {

    public final Message_Activity.MessageAdapter holder;
    public final Message_Activity.Message          item;

    public ShareLinkListener(Message_Activity.MessageAdapter adapter, Message_Activity.Message m) {
        this.holder = adapter;
        this.item   = m;
    }

    @Override
    public void onClick(View v) {
        holder.owner.playClickSound();
        holder.owner.progressBar.setVisibility(View.VISIBLE);

        // The ids are stored on the activity before the request is sent, so the response handler
        // can read them from there.
        holder.owner.sharedMessageId = item.messageId;
        holder.owner.sharedUserId = item.userId;

        Message_Activity.ShortLinkHolder linkHolder = holder.owner.new ShortLinkHolder();
        JSONObject bodyObj = new JSONObject();
        try {
            // The long link comes from buildShareLink for the stored message id. If put throws,
            // the error is only printed and an empty JSON object is sent.
            bodyObj.put("longDynamicLink",
                    String.valueOf(holder.owner.buildShareLink(holder.owner.sharedMessageId)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // OkHttp sends the body as UTF-8 JSON with this media type.
        okhttp3.MediaType          mt      = okhttp3.MediaType.get("application/json; charset=utf-8");
        okhttp3.RequestBody         body    = okhttp3.RequestBody.create(bodyObj.toString(), mt);
        okhttp3.Request.Builder      builder = new okhttp3.Request.Builder();
        builder.url(holder.owner.getString(R.string.short_links_url));
        builder.post(body);
        okhttp3.Request          req     = builder.build();

        // The HTTP client comes from the new ShortLinkHolder, which is also the object the handler
        // receives.
        okhttp3.Call call = linkHolder.client.newCall(req);
        // enqueue returns at once and runs the call in the background. Nothing here hides the
        // progress bar.
        call.enqueue(new MessageShortLinkHandler(linkHolder));
    }
}
