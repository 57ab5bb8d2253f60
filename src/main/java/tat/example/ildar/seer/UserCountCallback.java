/*
 * Handles the reply to a UserCountRequest. The body is stored in serverReply and parsed as a JSON
 * array, and the "uc" string of the first object goes to a UserCountTask on the UI thread. An
 * empty array, a bad status, a JSON error or a failed call changes nothing on screen and only
 * prints a trace where there is an exception.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import tasks.UserCountTask;

public class UserCountCallback implements okhttp3.Callback {

    public final Main_Activity.UserCountRequest host;

    public UserCountCallback(Main_Activity.UserCountRequest client) {
        this.host = client;
    }

    @Override
    public void onResponse(final okhttp3.Call c, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                // A local copy: other replies write serverReply on their own threads.
                String serverReply = host.activity.serverReply;
                if (response.body() != null)  {
                    host.activity.serverReply = serverReply = response.body().string();
                }
                // When body() is null, the previous serverReply is parsed, and a null value throws
                // NullPointerException.
                JSONArray userObj = new JSONArray(new JSONTokener(Objects.requireNonNull(serverReply)));
                if (userObj.length() != 0) {
                    // Only element 0 is read. A missing uc key throws JSONException, which the
                    // outer catch handles.
                    String userCode = userObj.getJSONObject(0).getString("uc");
                    // userCode is read here on the network thread, so the task uses this reply's
                    // value even if another callback overwrites serverReply later.
                    host.activity.runOnUiThread(
                            new UserCountTask(this, userCode, 2)
                    );
                }
            } catch (IOException err) {
                err.printStackTrace();
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        e.printStackTrace();
    }
}
