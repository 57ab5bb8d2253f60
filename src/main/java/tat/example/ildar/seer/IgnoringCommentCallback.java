package tat.example.ildar.seer;

import java.io.IOException;

/**
 * Ignores every response passed to a(); b() only prints the trace.
 */
public class IgnoringCommentCallback implements z7.e_2 {

    public IgnoringCommentCallback(Comment_Activity.LikeCommentRequest request) {
    }

    @Override
    public void a(z7.d_2 c, z7.c0_2 response) {
    }

    @Override
    public void b(z7.d_2 c, IOException e) {
        e.printStackTrace();
    }
}
