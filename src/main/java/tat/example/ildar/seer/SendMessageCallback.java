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
public class SendMessageCallback implements z7.e_2 {

  public final New_Message_Activity.ClientHolder owner;

  public SendMessageCallback(New_Message_Activity.ClientHolder owner) {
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
        JSONArray jsonArray;
        if (!response.h()) {
          throw new IOException("Unexpected code " + response);
        }

        {
          z7.e0_2 body = response.z;
          if (body != null) {
            // Without a body, the earlier unusedLabel text is parsed again.
            owner.activity.unusedLabel = Objects.requireNonNull(body).B();
          }
        }

        jsonArray = new JSONArray(
            new JSONTokener(
                Objects.requireNonNull(
                    owner.activity.unusedLabel
                )
            )
        );
        if (jsonArray.length() != 0) {
          JSONObject jsonObject = jsonArray.getJSONObject(0);
          if (owner.activity.uploading) {
            // Set before the uploader is created. A missing mes_id key throws JSONException,
            // caught below, so neither the upload nor the message follows.
            owner.activity.imageName = jsonObject.getString("mes_id");
            New_Message_Activity.SmallImageUploader.uploadSmallImage(owner.activity.new SmallImageUploader());
          } else owner.activity.runOnUiThread(
              () -> owner.activity.finish()
          );
          owner.activity.showMessage(owner.activity.getResources().getString(R.string.your_message_has_been_sended));
        }

      } catch (IOException e) {
        e.printStackTrace();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
