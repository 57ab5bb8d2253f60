package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Stores the response text in searchQuery and, when it parses as a non-empty JSON array, asks for
 * markers at userLat/userLng. Every failure is only printed.
 */
public class MessageLoadCallback implements z7.e_2 {

  public final Main_Activity.ConfirmHolder owner;

  public MessageLoadCallback(Main_Activity.ConfirmHolder owner) {
    this.owner = owner;
  }

  // Request failed
  @Override
  public void b(z7.d_2 call, IOException e) {
    e.printStackTrace();
  }

  // Response received
  @Override
  public void a(z7.d_2 call, z7.c0_2 response) {
    try {
      try {
        if (!response.h()) {
          throw new IOException("Unexpected code " + response);
        }

        z7.e0_2 body = response.z;
        // With no body, searchQuery keeps its earlier text, and that older text is parsed instead.
        if (body != null) {
          owner.activity.searchQuery = Objects.requireNonNull(body).B();
        }

        JSONArray jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(owner.activity.searchQuery)));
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
