/*
 * Fills Message_Activity's list from one page of messages. The reply text is stored in
 * responseText and parsed as a JSON array. An empty array, a bad status, a read error or a JSON
 * error calls refreshMessages instead. Otherwise each element posts a MessageInsertRunnable to the
 * UI thread with its fields, its index and the array length. Either way, a ViewOrAdsSetupRunnable
 * with argument 2 is posted at the end, while onFailure only prints.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.MessageInsertRunnable;
import app.listeners.ViewOrAdsSetupRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessageLoaderCallback implements okhttp3.Callback {
    public final Message_Activity.MessageLoader owner;

    public MessageLoaderCallback(Message_Activity.MessageLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
            if (response.body() != null)
                owner.activity.responseText = Objects.requireNonNull(response.body()).string();
            JSONArray jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(owner.activity.responseText)));
            if (jsonArray.length() == 0) {
                Message_Activity.refreshMessages(owner.activity);
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A JSONException on element i stops the loop: rows before i are already
                    // posted, and the catch still calls refreshMessages.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Both fields are set from every element, so the last element's values win.
                    // remainingCount is what MessageListScrollListener compares with 0 before it
                    // asks for another page.
                    owner.activity.remainingCount = jsonObject.getInt("rm");
                    owner.activity.userName = jsonObject.getString("mynm");
                    try {
                        owner.activity.runOnUiThread(new MessageInsertRunnable(owner.activity,
                                jsonObject.getLong("ns"), jsonObject.getLong("dt"),
                                jsonObject.getString("nm"), jsonObject.getString("ms"),
                                jsonObject.getString("mid"), jsonObject.getLong("uid"),
                                jsonObject.getInt("lc"), jsonObject.getInt("cc"),
                                jsonObject.getInt("rc"), jsonObject.getInt("is"), i, jsonArray.length()));
                    } catch (IndexOutOfBoundsException e) {
                        // An IndexOutOfBoundsException from building or posting one row is
                        // printed, and the loop goes on with the next index.
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Message_Activity.refreshMessages(owner.activity);
        } catch (JSONException e) {
            e.printStackTrace();
            Message_Activity.refreshMessages(owner.activity);
        }
        owner.activity.runOnUiThread(new ViewOrAdsSetupRunnable(this, 2));
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
}
