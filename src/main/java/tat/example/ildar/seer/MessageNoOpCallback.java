package tat.example.ildar.seer;

import java.io.IOException;

/**
 * a() discards the reply and b() only prints the exception, nothing more.
 */
public class MessageNoOpCallback implements z7.e_2 {
    public MessageNoOpCallback(Message_Activity.ShareHolder owner) {}

    @Override
    public void a(z7.d_2 call, z7.c0_2 response) {}

    @Override
    public void b(z7.d_2 call, IOException e) {
        e.printStackTrace();
    }
}
