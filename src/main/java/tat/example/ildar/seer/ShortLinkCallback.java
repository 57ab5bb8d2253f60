package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ShortLinkCallback implements okhttp3.Callback {

    public final Main_Activity.ReportHolder host;

    public ShortLinkCallback(Main_Activity.ReportHolder client) {
        this.host = client;
    }

    @Override
    public void onResponse(okhttp3.Call c, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
                // A local copy: other replies write serverReply on their own threads.
                String serverReply = host.activity.serverReply;
                if (response.body() != null) {
                    host.activity.serverReply = serverReply = response.body().string();
                }
                // Parses an object, not an array, so an array body ends in the JSONException
                // branch.
                JSONObject responseObj = new JSONObject(new JSONTokener(Objects.requireNonNull(serverReply)));
                // Every path except a null serverReply posts a status. It posts shortLink, or ""
                // for an empty object, an unsuccessful response or any JSON error, including a missing
                // shortLink key.
                if (responseObj.length() != 0) {
                    String shortLink = responseObj.getString("shortLink");
                    Main_Activity.postStatusOnUiThread(host.activity, shortLink);
                } else {
                    Main_Activity.postStatusOnUiThread(host.activity, "");
                }
            } catch (IOException err) {
                err.printStackTrace();
                response.close();
                Main_Activity.postStatusOnUiThread(host.activity, "");
            }
        } catch (JSONException err) {
            err.printStackTrace();
            Main_Activity.postStatusOnUiThread(host.activity, "");
        }
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        e.printStackTrace();
    }
}
