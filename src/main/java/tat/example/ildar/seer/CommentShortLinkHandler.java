/*
 * Turns the short-link service's reply into a share action. The body is stored in replyText,
 * parsed as a JSON object, and its shortLink value is passed to Comment_Activity.shareLinkOnUi.
 * Every path also ends in shareLinkOnUi, passing an empty string when the path fails: a
 * non-success status, a read or parse error, an empty object {} and a transport failure in
 * onFailure.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Shares the shortLink from the JSON reply; every handled failure still calls shareLinkOnUi, with
 * an empty string, so the long link is shared instead.
 */
public class CommentShortLinkHandler implements okhttp3.Callback {
    public final Comment_Activity.ShortLinkRequest owner;

    public CommentShortLinkHandler(Comment_Activity.ShortLinkRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            try {
                // A non-success status becomes an IOException, so it reaches the same empty-string
                // fallback as a read error.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                if (response.body() != null)
                    owner.activity.replyText = Objects.requireNonNull(response.body()).string();
                JSONObject jsonObject = new JSONObject(new JSONTokener(Objects.requireNonNull(owner.activity.replyText)));
                if (jsonObject.length() != 0) {
                    // getString throws JSONException when the object has entries but no shortLink
                    // key, and the outer catch then shares an empty string instead.
                    String shortLink = jsonObject.getString("shortLink");
                    Comment_Activity.shareLinkOnUi(owner.activity, shortLink);
                } else {
                    Comment_Activity.shareLinkOnUi(owner.activity, "");
                }
            } catch (IOException e) {
                e.printStackTrace();
                Comment_Activity.shareLinkOnUi(owner.activity, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Comment_Activity.shareLinkOnUi(owner.activity, "");
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        Comment_Activity.shareLinkOnUi(owner.activity, "");
    }
}
