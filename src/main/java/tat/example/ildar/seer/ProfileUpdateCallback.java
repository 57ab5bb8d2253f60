package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.ProfileRefreshRunnable;

public class ProfileUpdateCallback implements z7.e_2 {
    public final My_Profile_Activity.ClientHolder owner;

    public ProfileUpdateCallback(My_Profile_Activity.ClientHolder owner) {
        this.owner = owner;
    }

    @Override
    public void a(z7.d_2 call, z7.c0_2 response) {
        try {
            // A false h() skips both the UI refresh and the reset of blank.
            if (!response.h()) {
                throw new IOException("Unexpected code " + response);
            }
            // When z is null, pendingText keeps its earlier value and the runnable is still
            // posted.
            if (response.z != null)
                owner.activity.pendingText = Objects.requireNonNull(response.z).B();
            owner.activity.runOnUiThread(new ProfileRefreshRunnable(this));
            owner.activity.blank = "";
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(z7.d_2 call, IOException e) {
        e.printStackTrace();
    }
}
