package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class TechRequestCallback implements okhttp3.Callback {

    public final Tech_Activity.TechHolder host;

    public TechRequestCallback(Tech_Activity.TechHolder httpClient) {
        this.host = httpClient;
    }

    @Override
    public void onResponse(final okhttp3.Call c, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                if (response.body() != null) {
                    host.activity.userIdText = response.body().string();
                }
                // When body() is null, the previous userIdText is parsed, and a null value throws
                // NullPointerException.
                JSONArray responseArr = new JSONArray(new JSONTokener(Objects.requireNonNull(host.activity.userIdText)));
                // Only a non-empty array chains a new UserReporter request. An empty array, a
                // false isSuccessful() or a JSON error stops here.
                if (responseArr.length() != 0) {
                    Tech_Activity.UserReporter.sendUserRequest(host.activity.new UserReporter());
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
