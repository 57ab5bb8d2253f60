package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Same flow as ConfirmMarkerCallback, but markerText is cleared right before markers are requested.
 */
public class CreateMarkerCallback implements okhttp3.Callback {

  public final Main_Activity.CreateHolder owner;

  public CreateMarkerCallback(Main_Activity.CreateHolder owner) {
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
        if (jsonArray.length() != 0 && !owner.activity.isTokenFetched && !owner.activity.busy) {
          // Cleared only when the request goes out. An empty array, isTokenFetched or busy leaves
          // markerText as it was.
          owner.activity.markerText = "";
          Main_Activity.ImageRequest.requestMarkers(
              owner.activity.new ImageRequest(),
              owner.activity.userLat,
              owner.activity.userLng
          );
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
