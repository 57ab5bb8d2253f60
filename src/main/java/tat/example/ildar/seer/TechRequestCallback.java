package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class TechRequestCallback implements okhttp3.Callback {

    public final Tech_Activity.TechHolder host;

    public TechRequestCallback(Tech_Activity.TechHolder holder) {
        this.host = holder;
    }

    @Override
    public void onResponse(final okhttp3.Call c, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                if (response.body() != null) {
                    host.activity.replyText = response.body().string();
                }
                // When body() is null, the previous replyText is parsed, and a null value throws
                // NullPointerException.
                JSONArray responseArr = new JSONArray(new JSONTokener(Objects.requireNonNull(host.activity.replyText)));
                // Only a non-empty array chains a new HistoryLoader request. An empty array, a
                // false isSuccessful() or a JSON error stops here.
                if (responseArr.length() != 0) {
                    Tech_Activity.HistoryLoader.loadHistory(host.activity.new HistoryLoader());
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
