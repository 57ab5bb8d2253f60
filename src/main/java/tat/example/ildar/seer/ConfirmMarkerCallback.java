package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Stores the response text in serverReply and, when it parses as a non-empty JSON array, asks for
 * markers at userLat/userLng. Every failure is only printed.
 */
public class ConfirmMarkerCallback implements okhttp3.Callback {

  public final Main_Activity.ConfirmHolder owner;

  public ConfirmMarkerCallback(Main_Activity.ConfirmHolder owner) {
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
        // With no body, serverReply keeps its earlier text, and that older text is parsed instead.
        // A local copy: other replies write serverReply on their own threads.
        String serverReply = owner.activity.serverReply;
        if (body != null) {
          owner.activity.serverReply = serverReply = Objects.requireNonNull(body).string();
        }

        JSONArray jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(serverReply)));
        // An empty array, isTokenFetched or busy skips the marker request.
        if (jsonArray.length() != 0 && !owner.activity.isTokenFetched && !owner.activity.busy) {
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
