/*
 * Handles the server's reply to the request sent through LargeImageUploader. The reply is written
 * into the activity's responseText, a field that SendMessageCallback and SendResultCallback also
 * write, and is then parsed as a JSON array. The success path hands off to ViewSetupRunnable on
 * the UI thread. Every failure path shows the image error text and dismisses the owner's
 * progressDialog.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.ViewSetupRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A "result" of "1" in the first array element posts ViewSetupRunnable. Any other result, an empty
 * array, a failed isSuccessful() check, a parse error or a request failure shows the image error
 * message and dismisses progressDialog.
 */
public class ImageSendCallback implements okhttp3.Callback {

  public final New_Message_Activity.LargeImageUploader owner;

  public ImageSendCallback(New_Message_Activity.LargeImageUploader owner) {
    this.owner = owner;
  }

  // Request failed
  @Override
  public void onFailure(okhttp3.Call call, IOException e) {
    e.printStackTrace();

    New_Message_Activity.dismissDialog(owner.activity, owner.progressDialog);
    owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));

  }

  // Response received
  @Override
  public void onResponse(okhttp3.Call call, okhttp3.Response response) {
    try {
      try {
        // Unlike the other callbacks, the response is not closed before throwing. The IOException
        // catch below closes it instead.
        if (!response.isSuccessful()) {
          throw new IOException("Unexpected code " + response);
        }

        {
          okhttp3.ResponseBody body = response.body();
          if (body != null) {
            // Without a body, the earlier responseText is parsed again.
            owner.activity.responseText = Objects.requireNonNull(body).string();
          }
        }

        // Text that is not a JSON array, for example an object such as {"result":"1"}, throws
        // JSONException, which the outer catch handles.
        JSONArray jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(owner.activity.responseText)));
        if (jsonArray.length() != 0) {
          JSONObject jsonObject = jsonArray.getJSONObject(0);
          // Only the exact text "1" counts as success, so "01" or " 1" take the error branch.
          if (jsonObject.getString("result").equals("1")) {
            // This path neither shows a message nor dismisses progressDialog here. Both are left
            // to the posted runnable.
            owner.activity.runOnUiThread(new ViewSetupRunnable(this, 1));
            return;
          } else {
            owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
            New_Message_Activity.dismissDialog(owner.activity, owner.progressDialog);
            return;
          }
        }
        // Reached only when the array is empty.
        owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
        New_Message_Activity.dismissDialog(owner.activity, owner.progressDialog);
      } catch (IOException e) {
        e.printStackTrace();
        // Also runs when body.string() fails while reading, not only after the isSuccessful()
        // check.
        response.close();
        owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
        New_Message_Activity.dismissDialog(owner.activity, owner.progressDialog);
      }
    } catch (JSONException e) {
      // Covers parse errors, a first element that is not an object, and a missing "result" key.
      e.printStackTrace();
      owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
      New_Message_Activity.dismissDialog(owner.activity, owner.progressDialog);
    }

  }
}
