package tat.example.ildar.seer;

import java.io.IOException;

import app.listeners.ResponseParseTask;

public class MainFetchCallback  implements z7.e_2 {

    public final Main_Activity.ImageRequest host;

    public MainFetchCallback(Main_Activity.ImageRequest client) {
        this.host = client;
    }

    @Override
    public void a(z7.d_2 c, z7.c0_2 response) {
        try {
            // A false h() is thrown into the catch below, so a bad code gets the same handling as
            // a read failure.
            if (!response.h()) throw new IOException("Unexpected code " + response);
            if (response.z != null) {
                host.activity.searchQuery = response.z.B();
            }
            host.activity.runOnUiThread(new ResponseParseTask(this, 1));
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing isTokenFetched lets MainRetryCallback and MainAdsCallback call
            // requestMarkers again.
            host.activity.isTokenFetched=false;
            host.activity.showMessageOnUi(host.activity.getResources().getString(R.string.toast_not_network));
        }
    }

    @Override
    public void b(z7.d_2 c, IOException e) {
        e.printStackTrace();
    }
}
