package tat.example.ildar.seer;

import java.io.IOException;

import app.listeners.UiUpdateRunnable;

public class TechStatusCallback implements z7.e_2 {

    public final Tech_Activity.UserReporter host;

    public TechStatusCallback(Tech_Activity.UserReporter httpClient) {
        this.host = httpClient;
    }

    @Override
    public void a(final z7.d_2 c, z7.c0_2 response) {
        try {
            // A false h() skips both the store and the UI task, so userIdText keeps its old value.
            if (!response.h()) throw new IOException("Unexpected code " + response);
            if (response.z != null) {
                host.activity.userIdText = response.z.B();
            }
            host.activity.runOnUiThread(new UiUpdateRunnable(this, 2));
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    @Override
    public void b(z7.d_2 c, IOException e) {
        e.printStackTrace();
    }
}
