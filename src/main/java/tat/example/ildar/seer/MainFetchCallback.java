package tat.example.ildar.seer;

import java.io.IOException;

import app.listeners.ResponseParseTask;

public class MainFetchCallback  implements okhttp3.Callback {

    public final Main_Activity.ImageRequest host;

    public MainFetchCallback(Main_Activity.ImageRequest client) {
        this.host = client;
    }

    @Override
    public void onResponse(okhttp3.Call c, okhttp3.Response response) {
        try {
            // A bad code is thrown into the catch below, so it gets the same handling as a read
            // failure.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            // Stored on the UI thread right before parsing, so no other reply overwrites serverReply in between.
            final String reply = response.body() != null ? response.body().string() : host.activity.serverReply;
            host.activity.runOnUiThread(() -> { host.activity.serverReply = reply; new ResponseParseTask(this, 1).run(); });
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing isTokenFetched lets SetSpeedCallback and UnconfirmMarkerCallback call
            // requestMarkers again.
            host.activity.isTokenFetched=false;
            host.activity.showMessageOnUi(host.activity.getResources().getString(R.string.toast_not_network));
        }
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        e.printStackTrace();
        // As for a bad code: the next load is allowed again and the user is told.
        host.activity.isTokenFetched=false;
        host.activity.showMessageOnUi(host.activity.getResources().getString(R.string.toast_not_network));
    }
}
