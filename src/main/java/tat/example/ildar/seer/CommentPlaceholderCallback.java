package tat.example.ildar.seer;

import java.io.IOException;

/**
 * a() discards the response and b() only prints; the UI is never touched.
 */
public class CommentPlaceholderCallback implements z7.e_2 {
    public CommentPlaceholderCallback(Comment_Activity.UnlikeMessageRequest owner) {}

    @Override
    public void a(z7.d_2 call, z7.c0_2 response) {}

    @Override
    public void b(z7.d_2 call, IOException e) {
        e.printStackTrace();
    }
}
