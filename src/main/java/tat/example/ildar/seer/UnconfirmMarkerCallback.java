package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class UnconfirmMarkerCallback  implements okhttp3.Callback {

    public final Main_Activity.ServerHolder host;

    public UnconfirmMarkerCallback(Main_Activity.ServerHolder httpClient) {
        this.host = httpClient;
    }

    @Override
    public void onResponse(okhttp3.Call c, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                // A local copy: other replies write serverReply on their own threads.
                String serverReply = host.activity.serverReply;
                if (response.body() != null) {
                    host.activity.serverReply = serverReply = response.body().string();
                }
                // When body() is null, the previous serverReply is parsed, and a null value throws
                // NullPointerException.
                JSONArray objects = new JSONArray(new JSONTokener(Objects.requireNonNull(serverReply)));
                if (objects.length() != 0) {
                    // This is the same guard as SetSpeedCallback, so a marker request already in
                    // flight is not duplicated.
                    if (host.activity.isTokenFetched==false && host.activity.busy==false) {
                        host.activity.new ImageRequest().requestMarkers(host.activity.userLat, host.activity.userLng);
                    }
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
