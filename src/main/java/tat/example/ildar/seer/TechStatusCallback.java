/*
 * Stores the reply to a HistoryLoader request in the activity's replyText and posts
 * UiUpdateRunnable with this callback and 2, so the UI is updated from that text; a failed call
 * only prints the trace.
 */
package tat.example.ildar.seer;

import java.io.IOException;

import app.listeners.UiUpdateRunnable;

public class TechStatusCallback implements okhttp3.Callback {

    public final Tech_Activity.HistoryLoader host;

    public TechStatusCallback(Tech_Activity.HistoryLoader holder) {
        this.host = holder;
    }

    @Override
    public void onResponse(final okhttp3.Call c, okhttp3.Response response) {
        try {
            // A false isSuccessful() skips both the store and the UI task, so replyText keeps its old value.
            if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
            if (response.body() != null) {
                host.activity.replyText = response.body().string();
            }
            // Also posted when body() is null, and then the UI reads the replyText left by an
            // earlier reply.
            host.activity.runOnUiThread(new UiUpdateRunnable(this, 2));
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        e.printStackTrace();
    }
}
