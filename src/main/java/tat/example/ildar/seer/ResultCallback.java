package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A "result" of "1" in the first array element chains into uploadLargeImage with a new
 * ImageLoader. Any other outcome except an empty array shows the image error message.
 */
public class ResultCallback implements z7.e_2 {

  public final Main_Activity.AvatarHolder owner;

  public ResultCallback(Main_Activity.AvatarHolder owner) {
    this.owner = owner;
  }

  // Request failed
  @Override
  public void b(z7.d_2 call, IOException e) {
    e.printStackTrace();
    owner.activity.showMessageOnUi(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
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
        // Without a body, the earlier searchQuery text is parsed again.
        if (responseBody != null) {
          owner.activity.searchQuery = Objects.requireNonNull(responseBody).B();
        }

        jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(owner.activity.searchQuery)));
        // An empty array ends the chain silently, with no upload and no message.
        if (jsonArray.length() != 0) {
          JSONObject jsonObject = jsonArray.getJSONObject(0);
          if (jsonObject.getString("result").equals("1")) {
            Main_Activity.ImageLoader.uploadLargeImage(owner.activity.new ImageLoader());
            return;
          } else {
            owner.activity.showMessageOnUi(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
            return;
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
        owner.activity.showMessageOnUi(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
      }
    } catch (JSONException e) {
      e.printStackTrace();
      owner.activity.showMessageOnUi(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
    }

  }
}
