package tat.example.ildar.seer;

import java.io.IOException;

/**
 * a() ignores every response and b() only prints, so nothing reaches the screen.
 */
public class MessageSilentCallback implements z7.e_2 {
    public MessageSilentCallback(Message_Activity.UnlikeTask owner) {}

    @Override
    public void a(z7.d_2 call, z7.c0_2 response) {}

    @Override
    public void b(z7.d_2 call, IOException e) {
        e.printStackTrace();
    }
}
