package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A "result" of "1" in the first array element chains into the large image upload. Other results,
 * request failures, failed h() checks and parse errors show the image error message.
 */
public class SendResultCallback implements z7.e_2 {

  public final New_Message_Activity.SmallImageUploader owner;

  public SendResultCallback(New_Message_Activity.SmallImageUploader owner) {
    this.owner = owner;
  }

  // Request failed
  @Override
  public void b(z7.d_2 call, IOException e) {
    e.printStackTrace();
    owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
  }

  // Response received
  @Override
  public void a(z7.d_2 call, z7.c0_2 response) {
    JSONArray jsonArray;

    try {
      try {
        if (!response.h()) {
          throw new IOException("Unexpected code " + response);
        }

        z7.e0_2 responseBody = response.z;
        // Without a body, the earlier unusedLabel text is parsed again.
        if (responseBody != null) {
          owner.activity.unusedLabel = Objects.requireNonNull(responseBody).B();
        }

        jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(owner.activity.unusedLabel)));
        // An empty array ends the chain with no upload and no message.
        if (jsonArray.length() != 0) {
          JSONObject jsonObject = jsonArray.getJSONObject(0);
          if (jsonObject.getString("result").equals("1")) {
            New_Message_Activity.LargeImageUploader.uploadLargeImage(owner.activity.new LargeImageUploader());
          } else {
            owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
          }
        }

      } catch (IOException e) {
        e.printStackTrace();
        owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
    }

  }
}
