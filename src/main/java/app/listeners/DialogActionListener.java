/*
 * Dialog button handler shared by three screens, chosen by kind. Kind 0 sends the comment screen
 * to the profile editor, and kind 1 replaces the current main-screen dialog with a marker speed
 * input dialog. Any other kind uploads the compressed avatar from the profile screen. The target
 * passed to the constructor is cast per kind, so it must be the matching activity. The upload is
 * asynchronous, and its outcome arrives in ImageUploadCallback on an OkHttp background thread.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.R;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Comment_Activity activity = (Comment_Activity) target;
                activity.playClickSound();
                activity.reloadPending = true;
                activity.startActivity(new Intent(activity, My_Profile_Activity.class));
                return;
            }
            case 1: {
                Main_Activity activity = (Main_Activity) target;
                activity.playClickSound();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View view = activity.getLayoutInflater()
                        .inflate(R.layout.dialog_set_speed, (ViewGroup) activity.findViewById(R.id.dialog_set_speed));
                // The input field is kept on the activity, which is the only object the OK
                // listener receives.
                activity.commentEditText = (EditText) view.findViewById(R.id.editSpeed);
                builder.setView(view);
                builder.setTitle(R.string.marker_speed_title);
                builder.setMessage(R.string.marker_speed_message);
                builder.setPositiveButton(R.string.ok_button_text, new MarkerSpeedDialogListener(activity));
                builder.create().show();
                // The original dialog is cancelled only after the new one is shown.
                dialog.cancel();
                return;
            }
            default: {
                My_Profile_Activity activity = (My_Profile_Activity) target;
                My_Profile_Activity.UploadController uploadClient = activity.new UploadController();
                File file = activity.compressImage(activity.avatarPath, true);
                String imagePath = activity.avatarPath;
                // Takes the text after the last dot, so /pics/a.jpg gives jpg and a file name of
                // the user id plus .jpg. With no dot, lastIndexOf returns -1 and the whole path
                // becomes the extension.
                String extension = imagePath.substring(imagePath.lastIndexOf(".") + 1);
                String fileName = activity.computeUserId() + "." + extension;
                // Sends one multipart form field named image, holding the compressed file with a
                // wildcard image media type.
                MultipartBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("image", fileName, RequestBody.create(file, MediaType.parse("image/*")))
                        .build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(activity.serverHost + "communities/profiles/upload_small_image_profile.php");
                requestBuilder.method("POST", body);
                Request request = requestBuilder.build();
                // The request runs on the client held by the new UploadController, and the
                // callback wraps that same controller; enqueue returns at once.
                Call call = uploadClient.client.newCall(request);
                tat.example.ildar.seer.ImageUploadCallback callback = new tat.example.ildar.seer.ImageUploadCallback(uploadClient);
                call.enqueue(callback);
                return;
            }
        }
    }
}
