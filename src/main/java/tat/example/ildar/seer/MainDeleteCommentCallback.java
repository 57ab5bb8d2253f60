/*
 * Handles the reply to a comment deletion made from Main_Activity. The body is stored in the
 * shared serverReply field and parsed as a JSON array. A non-empty array counts as success: a
 * toast is shown, VoiceCheckRunnable is posted, commentPosition is cleared, and markers may be
 * refreshed. Every failure is only printed, so the user sees nothing.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.VoiceCheckRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class MainDeleteCommentCallback implements okhttp3.Callback {

  public final Main_Activity.DeleteCommentHolder owner;

  public MainDeleteCommentCallback(Main_Activity.DeleteCommentHolder owner) {
    this.owner = owner;
  }

  // Request failed
  @Override
  public void onFailure(okhttp3.Call call, IOException e) {
    e.printStackTrace();
  }

  // Response received
  @Override
  public void onResponse(okhttp3.Call call, okhttp3.Response response) {
    try {
      try {
        if (!response.isSuccessful()) {
          response.close();
          throw new IOException("Unexpected code " + response);
        }

        okhttp3.ResponseBody body = response.body();

        // Without a body, the earlier serverReply text is parsed again.
        // A local copy: other replies write serverReply on their own threads.
        String serverReply = owner.activity.serverReply;
        if (body != null) {
          owner.activity.serverReply = serverReply = Objects.requireNonNull(body).string();
        }

        JSONArray jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(serverReply)));
        // An empty array does nothing at all, and commentPosition keeps its value.
        if (jsonArray.length() != 0) {
          owner
              .activity
              .showMessageOnUi(
                  owner
                      .activity
                      .getResources()
                      .getString(R.string.toast_del_message_sended_text)
              );
          // Queued on the UI thread. It runs later, not before the next line.
          owner.activity.runOnUiThread(new VoiceCheckRunnable(owner.activity, 1));
          owner.activity.commentPosition = "";
          // Markers are refreshed only when neither isTokenFetched nor busy is set. The toast and
          // the reset still happen either way.
          if (!owner.activity.isTokenFetched && !owner.activity.busy) {
            Main_Activity.ImageRequest.requestMarkers(
                owner.activity.new ImageRequest(),
                owner.activity.userLat,
                owner.activity.userLng
            );
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    } catch (JSONException e) {
      // A body that is not a JSON array ends here without any message.
      e.printStackTrace();
    }
  }
}
