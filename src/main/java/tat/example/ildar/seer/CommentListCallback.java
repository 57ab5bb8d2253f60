/*
 * Handles the reply to a LoadCommentRequest. The body is stored in replyText and parsed as a JSON
 * array, and each element is posted to the UI thread as a CommentInsertTask that carries its
 * fields, its index and the array length. An empty array, a bad status or malformed JSON clears
 * the comments through Comment_Activity.clearCommentsOnUi. HideProgressTask is posted at the end
 * of onResponse and also in onFailure.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.listeners.CommentInsertTask;
import app.listeners.CommentToastTask;
import viewtasks.HideProgressTask;

public class CommentListCallback implements okhttp3.Callback {

    public final Comment_Activity.LoadCommentRequest host;

    public CommentListCallback(Comment_Activity.LoadCommentRequest request) {
        this.host = request;
    }

    @Override
    public void onResponse(final okhttp3.Call c, okhttp3.Response response) {
        try {
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            // A local copy: the header and the comment list answer on two threads at once.
            String replyText = host.activity.replyText;
            if (response.body() != null) {
                host.activity.replyText = replyText = response.body().string();
            }
            JSONArray responseArr = new JSONArray(new JSONTokener(Objects.requireNonNull(replyText)));
            if (responseArr.length() != 0) {
                // remainingCount and ownNickname are overwritten for each element, so after the
                // loop they hold the last element's values.
                for (int i = 0; i < responseArr.length(); i++) {
                    JSONObject commentJson = responseArr.getJSONObject(i);
                    host.activity.remainingCount = commentJson.getInt("rm");
                    host.activity.ownNickname = commentJson.getString("mynm");

                    // A three-element array posts tasks with index and length 0/3, 1/3 and 2/3, in
                    // that order. uid arrives as a string and is parsed to long, and a non-numeric
                    // uid throws NumberFormatException, which neither catch handles. A JSON error
                    // part way through leaves the earlier insert tasks already queued ahead of the
                    // clear.
                    host.activity.runOnUiThread(
                            new CommentInsertTask(
                                    host.activity,
                                    commentJson.getLong("ns"),
                                    commentJson.getLong("dt"),
                                    commentJson.getString("nm"),
                                    commentJson.getString("ct"),
                                    commentJson.getString("mid"),
                                    Long.parseLong(commentJson.getString("uid")),
                                    commentJson.getInt("lc"),
                                    i,
                                    responseArr.length()
                            )
                    );
                }
            }
            else {
                Comment_Activity.clearCommentsOnUi(host.activity);
            }
            // Reached only after a parsed reply, empty or not; the error paths keep draftText.
            host.activity.draftText = "";
        } catch (IOException err) {
            err.printStackTrace();
            Comment_Activity.clearCommentsOnUi(host.activity);
        } catch (JSONException err) {
            err.printStackTrace();
            Comment_Activity.clearCommentsOnUi(host.activity);
        }
        // Queued after any insert or clear tasks, so the progress view is hidden once they have
        // been posted.
        host.activity.runOnUiThread(
                new HideProgressTask(this, 1)
        );
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        e.printStackTrace();
        // No reply: the failure is shown and the progress view hidden as after a reply.
        host.activity.runOnUiThread(
                new CommentToastTask(host.activity, host.activity.getResources().getString(R.string.toast_not_network))
        );
        host.activity.runOnUiThread(
                new HideProgressTask(this, 1)
        );
    }
}
