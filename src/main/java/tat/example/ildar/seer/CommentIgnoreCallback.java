package tat.example.ildar.seer;

import java.io.IOException;

/**
 * a() ignores every response and b() only prints; nothing is shown on screen.
 */
public class CommentIgnoreCallback implements z7.e_2 {
    public CommentIgnoreCallback(Comment_Activity.UnlikeCommentRequest owner) {}

    @Override
    public void a(z7.d_2 call, z7.c0_2 response) {}

    @Override
    public void b(z7.d_2 call, IOException e) {
        e.printStackTrace();
    }
}
