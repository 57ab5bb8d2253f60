package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A "result" of "1" in the first array element chains into uploadLargeImage with a new
 * ImageLoader. Any other outcome, an empty array included, shows the image error message.
 */
public class SmallImageUploadCallback implements okhttp3.Callback {

  public final Main_Activity.SmallImageHolder owner;

  public SmallImageUploadCallback(Main_Activity.SmallImageHolder owner) {
    this.owner = owner;
  }

  // Request failed
  @Override
  public void onFailure(okhttp3.Call call, IOException e) {
    e.printStackTrace();
    owner.activity.showMessageOnUi(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
  }

  // Response received
  @Override
  public void onResponse(okhttp3.Call call, okhttp3.Response response) {
    JSONArray jsonArray;

    try {
      try {
        if (!response.isSuccessful()) {
          response.close();
          throw new IOException("Unexpected code " + response);
        }

        okhttp3.ResponseBody responseBody = response.body();
        // Without a body, the earlier serverReply text is parsed again.
        // A local copy: other replies write serverReply on their own threads.
        String serverReply = owner.activity.serverReply;
        if (responseBody != null) {
          owner.activity.serverReply = serverReply = Objects.requireNonNull(responseBody).string();
        }

        jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(serverReply)));
        // An empty array ends the chain with no upload and the error message below the if.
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
        owner.activity.showMessageOnUi(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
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
