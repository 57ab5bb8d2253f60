package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.ImageSentTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A "result" of "1" in the first array element posts ImageSentTask. Every other outcome, an empty
 * array included, shows the image error message through showMessageOnUi and dismisses
 * progressDialog through dismissProgressOnUiThread.
 */
public class MainImageSendCallback implements okhttp3.Callback {

  public final Main_Activity.ImageLoader owner;

  public MainImageSendCallback(Main_Activity.ImageLoader owner) {
    this.owner = owner;
  }

  // Request failed
  @Override
  public void onFailure(okhttp3.Call call, IOException e) {
    e.printStackTrace();
    Main_Activity.dismissProgressOnUiThread(owner.activity, owner.progressDialog);
    owner.activity.showMessageOnUi(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
  }

  // Response received
  @Override
  public void onResponse(okhttp3.Call call, okhttp3.Response response) {
    JSONArray jsonArray;

    try {
      try {
        if (!response.isSuccessful()) {
          // Caught by the inner catch, which shows the message and dismisses progressDialog.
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
        // An empty array falls through to the error message below the if.
        if (jsonArray.length() != 0) {
          JSONObject jsonObject = jsonArray.getJSONObject(0);
          if (jsonObject.getString("result").equals("1")) {
            owner.activity.runOnUiThread(new ImageSentTask(this));
            return;
          } else {
            owner.activity.showMessageOnUi(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
            Main_Activity.dismissProgressOnUiThread(owner.activity, owner.progressDialog);
            return;
          }
        }
        owner.activity.showMessageOnUi(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
        Main_Activity.dismissProgressOnUiThread(owner.activity, owner.progressDialog);
      } catch (IOException e) {
        e.printStackTrace();
        owner.activity.showMessageOnUi(
            owner
                .activity
                .getResources()
                .getString(R.string.image_has_been_error_sended));
        Main_Activity.dismissProgressOnUiThread(owner.activity, owner.progressDialog);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      owner.activity.showMessageOnUi(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
      Main_Activity.dismissProgressOnUiThread(owner.activity, owner.progressDialog);
    }
  }
}
