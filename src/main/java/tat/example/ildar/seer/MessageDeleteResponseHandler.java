/*
 * Handles the reply to a message deletion in Message_Activity. The body goes to responseText and
 * is parsed as a JSON array. A non-empty array shows the deletion toast, reloads the list and
 * clears messageId. A non-success status is rethrown as an IOException and, like a JSON parse
 * error, is only printed, so the list and messageId stay unchanged.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class MessageDeleteResponseHandler implements okhttp3.Callback {
    public final Message_Activity.DeleteHolder owner;

    public MessageDeleteResponseHandler(Message_Activity.DeleteHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                if (response.body() != null)
                    owner.activity.responseText = Objects.requireNonNull(response.body()).string();
                JSONArray jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(owner.activity.responseText)));
                // An empty array [] counts as no confirmation: no toast is shown, no reload
                // happens and messageId is kept.
                if (jsonArray.length() != 0) {
                    owner.activity.showErrorToast(owner.activity.getResources().getString(R.string.toast_del_message_sended_text));
                    owner.activity.reloadList();
                    owner.activity.messageId = "";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
}
