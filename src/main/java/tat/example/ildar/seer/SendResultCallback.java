package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A "result" of "1" in the first array element chains into the large image upload. Other results,
 * an empty array, request failures, failed isSuccessful() checks and parse errors show the image
 * error message.
 */
public class SendResultCallback implements okhttp3.Callback {

  public final New_Message_Activity.SmallImageUploader owner;

  public SendResultCallback(New_Message_Activity.SmallImageUploader owner) {
    this.owner = owner;
  }

  // Request failed
  @Override
  public void onFailure(okhttp3.Call call, IOException e) {
    e.printStackTrace();
    owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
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
        // Without a body, the earlier responseText is parsed again.
        if (responseBody != null) {
          owner.activity.responseText = Objects.requireNonNull(responseBody).string();
        }

        jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(owner.activity.responseText)));
        // An empty array ends the chain with no upload and the error message.
        if (jsonArray.length() != 0) {
          JSONObject jsonObject = jsonArray.getJSONObject(0);
          if (jsonObject.getString("result").equals("1")) {
            New_Message_Activity.LargeImageUploader.uploadLargeImage(owner.activity.new LargeImageUploader());
          } else {
            owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
          }
        } else {
          owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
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
