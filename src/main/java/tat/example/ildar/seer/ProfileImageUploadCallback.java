/*
 * Handles the server's reply after an avatar upload from My_Profile_Activity. The body is stored
 * in pendingText and parsed as a JSON array, and the result field of its first object decides the
 * outcome. A result of "1" posts ProfileImageUploadedRunnable to the UI thread. Any other value
 * shows the upload error message and hides owner.progressDialog through hideProgress. A
 * non-success status, a read error, a JSON error and a transport failure all take that same error
 * path.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.ProfileImageUploadedRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ProfileImageUploadCallback implements okhttp3.Callback {
    public final My_Profile_Activity.AvatarUploader owner;

    public ProfileImageUploadCallback(My_Profile_Activity.AvatarUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                // With a null body, pendingText still holds earlier text, such as a reply
                // NameChangeCallback stored, and that text is what gets parsed.
                if (response.body() != null)
                    owner.activity.pendingText = Objects.requireNonNull(response.body()).string();
                JSONArray jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(owner.activity.pendingText)));
                // An empty array [] takes neither branch, so no message appears and hideProgress
                // is not called here.
                if (jsonArray.length() != 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // A missing result key throws JSONException, which the outer catch reports
                    // like any other failure. Elements after the first are never read.
                    if (jsonObject.getString("result").equals("1")) {
                        owner.activity.runOnUiThread(new ProfileImageUploadedRunnable(this));
                    } else {
                        owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
                        My_Profile_Activity.hideProgress(owner.activity, owner.progressDialog);
                    }
                }
            } catch (IOException e) {
                // Each error path shows the same message and hides the progress dialog, the same
                // handling as onFailure().
                e.printStackTrace();
                owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
                My_Profile_Activity.hideProgress(owner.activity, owner.progressDialog);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
            My_Profile_Activity.hideProgress(owner.activity, owner.progressDialog);
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
        My_Profile_Activity.hideProgress(owner.activity, owner.progressDialog);
    }
}
