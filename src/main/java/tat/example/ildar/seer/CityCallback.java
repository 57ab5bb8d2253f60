/*
 * Reads the city list reply, hands each row to addCity and, whatever the outcome, clears loading
 * and posts ViewOrAdsSetupRunnable to the UI thread. A bad status, an unreadable body or malformed
 * JSON posts the no-network toast instead.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.ActivityTaskRunnable;
import app.listeners.ViewOrAdsSetupRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

// Stands in for the absent reply handler of city_name.php: rows [{"id","lat","lon","nm","dist"}], "dist" of the last row is the next dist_up.
public class CityCallback implements okhttp3.Callback {
    public final City_Activity.CityFetcher owner;

    public CityCallback(City_Activity.CityFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        City_Activity activity = owner.activity;
        try {
            if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
            // With no body, the responseText left by an earlier reply is parsed again.
            if (response.body() != null)
                activity.responseText = Objects.requireNonNull(response.body()).string();
            JSONArray jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(activity.responseText)));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                activity.lastDistance = jsonObject.getString("dist");
                // The row index and row count go along, so addCity can tell, for example, that i =
                // 4 of 5 is the last row.
                activity.addCity(jsonObject.getInt("id"), jsonObject.getDouble("lat"), jsonObject.getDouble("lon"),
                        jsonObject.getString("nm"), i, jsonArray.length());
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // Rows added before a JSON error stay added; only the later ones are lost.
            activity.runOnUiThread(new ActivityTaskRunnable(activity, activity.getResources().getString(R.string.toast_not_network), 0));
        }
        activity.loading = false;
        activity.runOnUiThread(new ViewOrAdsSetupRunnable(this, 0));
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        City_Activity activity = owner.activity;
        activity.runOnUiThread(new ActivityTaskRunnable(activity, activity.getResources().getString(R.string.toast_not_network), 0));
        // Same tail as onResponse, so loading is cleared on every path.
        activity.loading = false;
        activity.runOnUiThread(new ViewOrAdsSetupRunnable(this, 0));
    }
}
