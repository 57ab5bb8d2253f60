/*
 * Handles the reply to a LoadMessageRequest. onResponse stores the body in the activity's
 * replyText and parses it as a JSON array. It copies each element's fields into the activity's
 * message fields and posts a CommentViewUpdater, which redraws the view from those fields. An
 * empty array posts a not-found toast and ShowEmptyTask, while a bad status or malformed JSON
 * posts the no-network toast. Those endings of onResponse, and onFailure, also post HideViewTask
 * with this callback.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.CommentToastTask;
import app.listeners.CommentViewUpdater;
import app.listeners.HideViewTask;
import viewtasks.ShowEmptyTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommentInfoCallback implements okhttp3.Callback {

    /**
     * The request that started the call; its activity receives the parsed fields and runs the UI
     * tasks.
     */
    public final Comment_Activity.LoadMessageRequest host;

    public CommentInfoCallback(Comment_Activity.LoadMessageRequest request) {
        this.host = request;
    }

    @Override
    public void onResponse(final okhttp3.Call c, okhttp3.Response response) {
        try {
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
                    // Each element overwrites the same activity fields, so with three elements
                    // only the third one's values reach CommentViewUpdater. A missing key or wrong
                    // type throws JSONException part way, which leaves the earlier fields set and
                    // skips the view update.
                    for (int i = 0; i < responseArr.length(); i++) {
                        JSONObject messageItem = responseArr.getJSONObject(i);
                        host.activity.messageBody = messageItem.getString("ms");
                        host.activity.serverTime = messageItem.getLong("ns");
                        host.activity.messageTime = messageItem.getLong("dt");
                        host.activity.authorId = messageItem.getString("uid");
                        host.activity.authorName = messageItem.getString("nm");
                        host.activity.likeCount = messageItem.getInt("lc");
                        host.activity.repostCount = messageItem.getInt("rc");
                        // Set to "0" whatever the reply holds.
                        host.activity.vipStatus = "0";
                        host.activity.ownNickname = messageItem.getString("mynm");
                        host.activity.imageFlag = messageItem.getInt("is");
                    }
                    // Posted once after the loop, so the view reads the final values of every
                    // field.
                    host.activity.runOnUiThread(new CommentViewUpdater(host.activity));
                } else {
                    // Empty array: the toast is queued before ShowEmptyTask with 1, so they run on
                    // the UI thread in that order.
                    host.activity.runOnUiThread(
                            new CommentToastTask(host.activity, host.activity.getResources().getString(R.string.message_dont_find))
                    );
                    host.activity.runOnUiThread(
                            new ShowEmptyTask(host.activity, 1)
                    );
                }
            } catch (IOException err) {
                err.printStackTrace();
                host.activity.runOnUiThread(
                        new CommentToastTask(host.activity, host.activity.getResources().getString(R.string.toast_not_network))
                );
            }
        } catch (JSONException err) {
            err.printStackTrace();
            host.activity.runOnUiThread(
                    new CommentToastTask(host.activity, host.activity.getResources().getString(R.string.toast_not_network))
            );
        }
        // Posted after success, an empty array or a caught error. A false isSuccessful() or a JSON error
        // also shows the no-network toast.
        host.activity.runOnUiThread(
                new HideViewTask(this, 0)
        );
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        e.printStackTrace();
        // No reply: the failure is shown and the view hidden as after a reply.
        host.activity.runOnUiThread(
                new CommentToastTask(host.activity, host.activity.getResources().getString(R.string.toast_not_network))
        );
        host.activity.runOnUiThread(
                new HideViewTask(this, 0)
        );
    }
}
