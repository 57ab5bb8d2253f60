/*
 * Shares a message once the short-link reply arrives. The body goes to responseText, is parsed as
 * a JSON object, and its shortLink is passed to Message_Activity.shareMessage. A non-success
 * status, a read or parse error, or an empty object {} all call shareMessage with an empty string.
 * onFailure only prints, so a transport failure shares nothing.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Shares the message with the shortLink from the JSON reply; every handled failure shares the long
 * link instead.
 */
public class MessageShortLinkHandler implements okhttp3.Callback {
    public final Message_Activity.ShortLinkHolder owner;

    public MessageShortLinkHandler(Message_Activity.ShortLinkHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            try {
                // Throwing instead of returning sends a bad status to the inner catch and its
                // empty-string share.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                if (response.body() != null)
                    owner.activity.responseText = Objects.requireNonNull(response.body()).string();
                JSONObject jsonObject = new JSONObject(new JSONTokener(Objects.requireNonNull(owner.activity.responseText)));
                if (jsonObject.length() != 0) {
                    // An object without a shortLink key throws JSONException here, and the outer
                    // catch turns that into shareMessage with an empty string.
                    String shortLink = jsonObject.getString("shortLink");
                    Message_Activity.shareMessage(owner.activity, shortLink);
                } else {
                    Message_Activity.shareMessage(owner.activity, "");
                }
            } catch (IOException e) {
                e.printStackTrace();
                Message_Activity.shareMessage(owner.activity, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message_Activity.shareMessage(owner.activity, "");
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
}
