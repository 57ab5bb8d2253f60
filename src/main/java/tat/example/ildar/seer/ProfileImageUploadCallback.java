package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.ProfileImageUploadedRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Upload replies come back as a JSON array; only the first element's "result" field is read.
 */
public class ProfileImageUploadCallback implements z7.e_2 {
    public final My_Profile_Activity.AvatarUploader owner;

    public ProfileImageUploadCallback(My_Profile_Activity.AvatarUploader owner) {
        this.owner = owner;
    }

    @Override
    public void a(z7.d_2 call, z7.c0_2 response) {
        try {
            try {
                if (!response.h()) {
                    throw new IOException("Unexpected code " + response);
                }
                if (response.z != null)
                    owner.activity.pendingText = Objects.requireNonNull(response.z).B();
                JSONArray jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(owner.activity.pendingText)));
                if (jsonArray.length() != 0) {
                    // Elements after index 0 are never read.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // Compared as the string "1"; any other value counts as a failure.
                    if (jsonObject.getString("result").equals("1")) {
                        owner.activity.runOnUiThread(new ProfileImageUploadedRunnable(this));
                    } else {
                        owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
                        My_Profile_Activity.hideProgress(owner.activity, owner.progressDialog);
                    }
                }
            } catch (IOException e) {
                // Each error path shows the same message and hides the progress dialog, the same
                // handling as b().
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

    /**
     * Handled the same way as a parse or status error, so the dialog is hidden on every reported
     * failure.
     */
    @Override
    public void b(z7.d_2 call, IOException e) {
        e.printStackTrace();
        owner.activity.showMessage(owner.activity.getResources().getString(R.string.image_has_been_error_sended));
        My_Profile_Activity.hideProgress(owner.activity, owner.progressDialog);
    }
}
