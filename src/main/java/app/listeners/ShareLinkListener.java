package app.listeners;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.MessageShortLinkHandler;

/**
 * Posts the message's long share link to the Firebase Dynamic Links shortLinks endpoint and passes
 * the response to MessageShortLinkHandler.
 */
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

        // The ids are kept on the activity, so a later click replaces them.
        holder.owner.sharedMessageId = item.messageId;
        holder.owner.sharedUserId = item.userId;

        Message_Activity.BlockHolder blk = holder.owner.new BlockHolder();
        JSONObject bodyObj = new JSONObject();
        try {
            // The body is {"longDynamicLink": link built from the message id}, sent as UTF-8 JSON.
            bodyObj.put("longDynamicLink",
                    String.valueOf(holder.owner.buildShareLink(holder.owner.sharedMessageId)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        z7.u_2          mt      = z7.u_2.b("application/json; charset=utf-8");
        z7.b0_2         body    = z7.b0_2.d(bodyObj.toString(), mt);
        z7.y_2.a_2      builder = new z7.y_2.a_2();
        builder.e("https://firebasedynamiclinks.googleapis.com/v1/shortLinks?key=YOUR_API_KEY");
        builder.d(body);
        z7.y_2          req     = builder.a();

        // The HTTP client comes from the new BlockHolder, which is also the object the handler
        // receives.
        z7.d_2 call = blk.client.a(req);
        ((d8.e_2) call).e(new MessageShortLinkHandler(blk));
    }
}
