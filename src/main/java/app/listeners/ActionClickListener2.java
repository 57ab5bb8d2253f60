/*
 * Handles taps on views in two screens, picking the action by the mode fixed at construction:
 * modes 0 and 1 act on the main map screen, and any other mode sends the composed text from the
 * new-message screen. The activity is stored as Object and cast inside each branch, so the mode
 * and the activity type passed in must match, or the cast throws ClassCastException. Sending goes
 * to an OkHttp call queued in the background, and SendMessageCallback handles its response.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.New_Message_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.SendMessageCallback;

public final class ActionClickListener2 implements android.view.View.OnClickListener {
    /**
     * Picks the branch in onClick; any value other than 0 or 1 falls into the message-sending
     * branch.
     */
    public final int mode;
    public final Object target;

    public ActionClickListener2(androidx.fragment.app.FragmentActivity activity, int mode) {
        this.mode = mode;
        target = activity;
    }
    @Override
    public final void onClick(android.view.View v) {
        switch (mode) {
            case 0 -> {
                var activity = (Main_Activity) target;
                activity.playSound();
                activity.showDeleteDialog(activity.pendingTag, "4");
            }
            case 1 -> {
                var activity = (Main_Activity) target;
                // markerIconMode 1 opens the marker's large image and 2 lets the user attach a
                // picture; other values do nothing beyond the branch.
                if (activity.markerIconMode == 1) {
                    activity.playSound();
                    var intent = new android.content.Intent(activity, tat.example.ildar.seer.Open_Image_Activity.class);
                    // The URL is the server base, a fixed path, the marker id and .jpg; for base B
                    // and id 7 it is B + images/marker/large/7.jpg.
                    intent.putExtra("image_url", activity.serverUrl + "images/marker/large/" + activity.markerId + ".jpg");
                    activity.startActivity(intent);
                } else if (activity.markerIconMode == 2) {
                    // Picking works only when the user is near the marker; otherwise a toast
                    // explains the distance limit.
                    if (!activity.isFarFromUser) {
                        // When neither storage permission is granted, both are requested under
                        // code 808, which identifies this request in the permission result; if
                        // either one is granted, the picker opens.
                        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            // No request is made while the activity is finishing.
                            if (!activity.isFinishing()) {
                                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 808);
                            }
                        } else {
                            Intent pick_picture_intent = new Intent(Intent.ACTION_PICK);
                            pick_picture_intent.setType("image/*");
                            // The picked image comes back through the activity's result launcher,
                            // not through onActivityResult.
                            activity.resultLauncher.launch(pick_picture_intent);
                        }
                    } else {
                        activity.showMessageOnUi(activity.getResources().getString(R.string.sheet_distance_not_interact_toast));
                    }
                }
            }
            default -> {
                var activity = (New_Message_Activity) target;
                // Empty input shows the please-enter-text message and sends nothing.
                if (!activity.messageInput.getText().toString().equals("")) {
                    if (activity.messageInput.getText().toString().length() > 0) {
                        // The text is copied into messageText first because the form part below
                        // reads it from there.
                        activity.messageText = activity.messageInput.getText().toString();
                        var holder = activity.new ClientHolder();
                        okhttp3.MultipartBody.Builder bodyBuilder = new okhttp3.MultipartBody.Builder();
                        bodyBuilder.setType(okhttp3.MultipartBody.FORM);
                        // Form fields sent: user id, position, a fixed radius of 2, the text and
                        // the VIP status string.
                        bodyBuilder.addFormDataPart("user_id", activity.computeUserId());
                        bodyBuilder.addFormDataPart("lat", String.valueOf(activity.lat));
                        bodyBuilder.addFormDataPart("lon", String.valueOf(activity.lon));
                        bodyBuilder.addFormDataPart("radius", String.valueOf(2));
                        bodyBuilder.addFormDataPart("text_message", activity.messageText);
                        bodyBuilder.addFormDataPart("vip_stat", activity.vipStatus);
                        okhttp3.MultipartBody body = bodyBuilder.build();

                        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                        requestBuilder.url(activity.servername + "communities/messages/create_message.php");
                        requestBuilder.method("POST", body);
                        okhttp3.Request request = requestBuilder.build();
                        // enqueue returns at once; OkHttp runs the POST on its own thread and
                        // passes the outcome to SendMessageCallback built around the same holder.
                        okhttp3.Call call = holder.httpClient.newCall(request);
                        SendMessageCallback callback = new SendMessageCallback(holder);
                        call.enqueue(callback);
                    } else {
                        activity.showMessage(activity.getResources().getString(R.string.please_enter_text));
                    }
                } else {
                    activity.showMessage(activity.getResources().getString(R.string.please_enter_text));
                }
            }
        }
    }
}
