package tat.example.ildar.seer;

import java.io.IOException;

import app.listeners.AvatarDeletedRunnable;

public class ProfileRefreshCallback implements z7.e_2 {
    public final My_Profile_Activity.ClientHolderB owner;

    public ProfileRefreshCallback(My_Profile_Activity.ClientHolderB owner) {
        this.owner = owner;
    }

    @Override
    public void a(z7.d_2 call, z7.c0_2 response) {
        // Posts AvatarDeletedRunnable for any response, without calling h() or reading the reply.
        owner.activity.runOnUiThread(new AvatarDeletedRunnable(this));
    }

    @Override
    public void b(z7.d_2 call, IOException e) {
        e.printStackTrace();
    }
}
