package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * On a non-empty response array, either chains into the small image upload or finishes the
 * activity. The sent message is shown in both cases.
 */
public class SendMessageCallback implements okhttp3.Callback {

  public final New_Message_Activity.ClientHolder owner;

  public SendMessageCallback(New_Message_Activity.ClientHolder owner) {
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
        JSONArray jsonArray;
        if (!response.isSuccessful()) {
          response.close();
          throw new IOException("Unexpected code " + response);
        }

        {
          okhttp3.ResponseBody body = response.body();
          if (body != null) {
            // Without a body, the earlier responseText is parsed again.
            owner.activity.responseText = Objects.requireNonNull(body).string();
          }
        }

        jsonArray = new JSONArray(
            new JSONTokener(
                Objects.requireNonNull(
                    owner.activity.responseText
                )
            )
        );
        if (jsonArray.length() != 0) {
          JSONObject jsonObject = jsonArray.getJSONObject(0);
          // Shown before finish(): the toast runnable skips a finishing activity.
          owner.activity.showMessage(owner.activity.getResources().getString(R.string.your_message_has_been_sended));
          if (owner.activity.imageAttached) {
            // Set before the uploader is created. A missing mes_id key throws JSONException,
            // caught below, so the upload does not follow.
            owner.activity.imageName = jsonObject.getString("mes_id");
            New_Message_Activity.SmallImageUploader.uploadSmallImage(owner.activity.new SmallImageUploader());
          } else owner.activity.runOnUiThread(
              () -> owner.activity.finish()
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
