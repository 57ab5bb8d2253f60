/*
 * Parses the first element of a JSON reply on OkHttp's callback thread and posts exactly one
 * runnable to the activity held as owner.owner. A non-empty array posts ProfileUpdateTask with six
 * strings. An empty array, or a JSON error such as a missing key, posts ProgressHideRunnable. A
 * bad status code, a failed body read or a call failure posts VoiceCheckRunnable with mode 2.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.ProfileUpdateTask;
import app.listeners.ProgressHideRunnable;
import app.listeners.VoiceCheckRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the first element of the other_profile.php reply (nm, mc, pcmm, plmm, mr, usim) and shows it
 * through ProfileUpdateTask. Any failure only hides the progress bar.
 */
public class OtherProfileCallback implements okhttp3.Callback {

    public final Other_Profile_Activity.ProfileLoader owner;

    public OtherProfileCallback(Other_Profile_Activity.ProfileLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(final okhttp3.Call c, okhttp3.Response response) {
        try {
            // The inner try turns a bad status or a failed body read into VoiceCheckRunnable. The
            // outer try catches JSONException from parsing or from getString and posts
            // ProgressHideRunnable instead.
            try {
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                String body = Objects.requireNonNull(response.body()).string();
                JSONArray responseArr = new JSONArray(new JSONTokener(body));
                if (responseArr.length() != 0) {
                    // Only index 0 is read, so any further elements are ignored. All six keys are
                    // read before the task is built, so one missing key means nothing is shown.
                    JSONObject json = responseArr.getJSONObject(0);
                    owner.owner.runOnUiThread(new ProfileUpdateTask(this, json.getString("nm"), json.getString("mc"),
                            json.getString("pcmm"), json.getString("plmm"), json.getString("mr"), json.getString("usim")));
                } else {
                    owner.owner.runOnUiThread(new ProgressHideRunnable(this));
                }
            } catch (IOException err) {
                err.printStackTrace();
                owner.owner.runOnUiThread(new VoiceCheckRunnable(this, 2));
            }
        } catch (JSONException err) {
            err.printStackTrace();
            owner.owner.runOnUiThread(new ProgressHideRunnable(this));
        }
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        e.printStackTrace();
        // This posts the same runnable and mode as a non-success status, so a network failure and
        // a bad code end the same way on screen.
        owner.owner.runOnUiThread(new VoiceCheckRunnable(this, 2));
    }
}
