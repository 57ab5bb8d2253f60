/*
 * Handles the reply to the profile image request made through UploadController. The body is stored
 * in the activity's pendingText, the same field ProfileLoadCallback fills, and is parsed as a JSON
 * array. A "1" result starts the avatar upload directly on the OkHttp callback thread.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads "result" from the first element of the response array. A "1" starts the avatar upload. Any
 * other value shows the image error message, and so do request, isSuccessful() and parse failures.
 */
public class ImageUploadCallback implements okhttp3.Callback {

  public final My_Profile_Activity.UploadController owner;

  public ImageUploadCallback(My_Profile_Activity.UploadController owner) {
    this.owner = owner;
  }

  // Request failed
  @Override
  public void onFailure(okhttp3.Call call, IOException e) {
    e.printStackTrace();
    My_Profile_Activity activity = owner.activity;
    activity.showMessage(activity.getResources().getString(R.string.image_has_been_error_sended));
  }

  // Response received
  @Override
  public void onResponse(okhttp3.Call call, okhttp3.Response response) {
    JSONArray jsonArray;

    try {
      try {
        if (!response.isSuccessful()) {
          // Closed before throwing, so the inner catch only has to report the failure.
          response.close();
          throw new IOException("Unexpected code " + response);
        }

        {
          okhttp3.ResponseBody responseBody = response.body();
          // With no body, the older pendingText is parsed again. That may be the profile text that
          // ProfileLoadCallback stored.
          if (responseBody != null) {
            owner.activity.pendingText = Objects.requireNonNull(responseBody).string();
          }
        }

        jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(owner.activity.pendingText)));
        // An empty array leaves the try silently. No message is shown and no upload starts.
        if (jsonArray.length() != 0) {
          JSONObject jsonObject = jsonArray.getJSONObject(0);
          if (jsonObject.getString("result").equals("1")) {
            // A fresh AvatarUploader is built from the activity for each successful reply.
            owner.activity.new AvatarUploader().uploadAvatar();
            return;
          } else {
            My_Profile_Activity activity = owner.activity;
            activity.showMessage(activity.getResources().getString(R.string.image_has_been_error_sended));
            return;
          }
        }

      } catch (IOException e) {
        e.printStackTrace();
        My_Profile_Activity activity = owner.activity;
        activity.showMessage(activity.getResources().getString(R.string.image_has_been_error_sended));
      }
    } catch (JSONException e) {
      // Catches malformed JSON, a non-object first element, or a missing "result" key.
      e.printStackTrace();
      My_Profile_Activity activity = owner.activity;
      activity.showMessage(activity.getResources().getString(R.string.image_has_been_error_sended));
    }

  }
}
