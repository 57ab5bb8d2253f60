package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Handles the reply to a message delete; a non-empty JSON array shows the confirmation and reloads
 * the list.
 */
public class MessageDeleteResponseHandler implements z7.e_2 {
    public final Message_Activity.DeleteHolder owner;

    public MessageDeleteResponseHandler(Message_Activity.DeleteHolder owner) {
        this.owner = owner;
    }

    @Override
    public void a(z7.d_2 call, z7.c0_2 response) {
        try {
            try {
                if (!response.h()) {
                    throw new IOException("Unexpected code " + response);
                }
                if (response.z != null)
                    owner.activity.responseText = Objects.requireNonNull(response.z).B();
                JSONArray jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(owner.activity.responseText)));
                // An empty array changes nothing; messageId is cleared only after reloadList
                // returns.
                if (jsonArray.length() != 0) {
                    owner.activity.showErrorToast(owner.activity.getResources().getString(R.string.toast_del_message_sended_text));
                    owner.activity.reloadList();
                    owner.activity.messageId = "";
                }
            } catch (IOException e) {
                // Both catches only print, so a failed delete gives no feedback.
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(z7.d_2 call, IOException e) {
        e.printStackTrace();
    }
}
