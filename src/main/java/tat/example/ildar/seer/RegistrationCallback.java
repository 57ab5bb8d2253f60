/*
 * Handles the registration reply. The body is stored in serverReply and parsed as a JSON array,
 * whose first object sets a preference flag, the dialog text and serverTimeOffset, and may post
 * MainActivityTask. After a parse that throws nothing, it chains the push-token fetch, a user
 * count request and a marker request. A bad status, a JSON error or onFailure calls
 * retryNetworkRequest instead, so none of the chained requests start.
 */
package tat.example.ildar.seer;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Objects;

import app.listeners.MainActivityTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RegistrationCallback  implements okhttp3.Callback {

    public final Main_Activity.RegistrationRequest host;

    public RegistrationCallback(Main_Activity.RegistrationRequest client) {
        this.host = client;
    }

    @Override
    public void onResponse(final okhttp3.Call c, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                // A local copy: other replies write serverReply on their own threads.
                String serverReply = host.activity.serverReply;
                if (response.body() != null) {
                    host.activity.serverReply = serverReply = response.body().string();
                } else {
                    // A missing body triggers a retry, but parsing still goes on with the old
                    // serverReply.
                    Main_Activity.retryNetworkRequest(host.activity);
                }
                JSONArray userObj = new JSONArray(new JSONTokener(Objects.requireNonNull(serverReply)));
                if (userObj.length() != 0) {
                    // Only the first element is read; any further elements are ignored.
                    JSONObject userObject = userObj.getJSONObject(0);
                    // p of 0 sets activityVisible and stores "adsfrod" as 0. Any other p stores 1
                    // and leaves activityVisible unchanged, and apply() writes the preference
                    // without waiting.
                    if (userObject.getInt("p") == 0) {
                        host.activity.activityVisible = true;
                        SharedPreferences.Editor editor = host.activity.preferences.edit();
                        editor.putInt("adsfrod", 0);
                        editor.apply();
                    } else {
                        SharedPreferences.Editor editor = host.activity.preferences.edit();
                        editor.putInt("adsfrod", 1);
                        editor.apply();
                    }
                    // A missing nm key throws JSONException after the preference is already
                    // applied, so the retry follows a partial update.
                    host.activity.dialogText = userObject.getString("nm");
                    // ns is in seconds. For example, ns 90 sets serverTimeOffset to the current time
                    // minus 90000 ms.
                    host.activity.serverTimeOffset = System.currentTimeMillis() - userObject.getLong("ns") * 1000;
                    // networkRetries is zeroed only after a non-empty reply has been read in full.
                    host.activity.networkRetries = 0;
                    if (!host.activity.isPermissionGranted) {
                        // Posted only while isPermissionGranted is false.
                        host.activity.runOnUiThread(new MainActivityTask(host.activity, 1));
                    }
                }
                // These chained requests also run for an empty array, but not after a JSON error.
                Main_Activity.fetchPushToken(host.activity);
                host.activity.new UserCountRequest().requestUserCount(host.activity.userLat, host.activity.userLng);
                // Markers are requested at the first matching position: geoLatitude/geoLongitude
                // when hasGeoPoint is set, else the parsed latitudeText/linkText when isLoaded
                // is set, else userLat/userLng. A non-numeric text throws NumberFormatException,
                // which is not caught.
                if (host.activity.hasGeoPoint) {
                    host.activity.new ImageRequest().requestMarkers(host.activity.geoLatitude, host.activity.geoLongitude);
                } else if (host.activity.isLoaded) {
                    host.activity.new ImageRequest().requestMarkers(Double.parseDouble(host.activity.latitudeText), Double.parseDouble(host.activity.linkText));
                } else {
                    host.activity.new ImageRequest().requestMarkers(host.activity.userLat, host.activity.userLng);
                }
            } catch (IOException err) {
                err.printStackTrace();
                Main_Activity.retryNetworkRequest(host.activity);
            }
        } catch (JSONException err) {
            err.printStackTrace();
            Main_Activity.retryNetworkRequest(host.activity);
        }
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        // The retry comes before the trace, and it is the same action the two catch blocks take.
        Main_Activity.retryNetworkRequest(host.activity);
        e.printStackTrace();
    }
}
