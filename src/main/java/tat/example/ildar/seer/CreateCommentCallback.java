package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Like CreateMarkerCallback, but markerText is cleared for every non-empty array, whether or not
 * markers are requested.
 */
public class CreateCommentCallback implements okhttp3.Callback {

  public final Main_Activity.CreateCommentHolder owner;

  public CreateCommentCallback(Main_Activity.CreateCommentHolder owner) {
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
        if (jsonArray.length() != 0) {
          // isTokenFetched or busy skips only the request, not the markerText reset below.
          if (!owner.activity.isTokenFetched && !owner.activity.busy) {
            Main_Activity.ImageRequest.requestMarkers(
                owner.activity.new ImageRequest(),
                owner.activity.userLat,
                owner.activity.userLng
            );
          }
          owner.activity.markerText = "";
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
