package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.CommentListResetTask;
import app.listeners.CommentToastTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class DeleteMessageCallback implements z7.e_2 {

    public final Comment_Activity.ReportMessageCallback host;

    public DeleteMessageCallback(Comment_Activity.ReportMessageCallback client) {
        this.host = client;
    }

    @Override
    public void a(final z7.d_2 c, z7.c0_2 response) {
        try {
            try {
                // A false h() skips the toast and the reset, and only the trace is printed.
                if (!response.h()) throw new IOException("Unexpected code " + response);
                if (response.z != null) {
                    host.activity.replyText = response.z.B();
                }
                // When z is null, the previous replyText is parsed. A null replyText throws
                // NullPointerException, which neither catch handles.
                JSONArray responseArr = new JSONArray(new JSONTokener(Objects.requireNonNull(host.activity.replyText)));
                // Only a non-empty array posts the toast, then the list reset, then clears
                // selectedText. An empty array does nothing.
                if (responseArr.length() != 0) {
                    host.activity.runOnUiThread(
                            new CommentToastTask(host.activity, host.activity.getResources().getString(R.string.toast_del_message_sended_text))
                    );
                    host.activity.runOnUiThread(
                            new CommentListResetTask(host.activity)
                    );
                    host.activity.selectedText = "";
                }
            } catch (IOException err) {
                err.printStackTrace();
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    @Override
    public void b(z7.d_2 c, IOException e) {
        e.printStackTrace();
    }
}
