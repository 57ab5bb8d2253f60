/*
 * Handles taps on dialog buttons or list items for two activities, chosen by mode. Mode 0, on a
 * Main_Activity, records the voice choice and opens the store page of the text-to-speech app. Any
 * other mode, on a My_Profile_Activity, treats which as the chosen image action. That action can
 * open the large avatar, start an image pick, or send a multipart POST that deletes the avatar on
 * the server, with AvatarDeleteCallback handling the reply.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import tat.example.ildar.seer.AvatarDeleteCallback;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.Open_Image_Activity;

public final class DialogChoiceClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int mode;
    /**
     * As in the other multi-mode listeners, target is cast per branch, so the mode must match the
     * activity's real type.
     */
    public DialogChoiceClickListener(FragmentActivity target, int mode) { this.target = target; this.mode = mode; }
    @Override public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: // Main_Activity: open the text-to-speech app in the store
                Main_Activity mainActivity = (Main_Activity) target;
                // Nothing happens, not even the preference write, when the tap arrives while the
                // activity is finishing.
                if (!mainActivity.isFinishing()) {
                    mainActivity.playSound();
                    SharedPreferences.Editor editor = mainActivity.preferences.edit();
                    // The voice flag is saved before the store opens, so it is kept even if the
                    // user leaves the store without installing anything.
                    editor.putInt("voice", 1);
                    editor.apply();
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts"));
                    mainActivity.startActivity(marketIntent);
                }
                break;
            default: // My_Profile_Activity: profile image choice (view, pick, delete)
                My_Profile_Activity profile = (My_Profile_Activity) target;
                // This throws NullPointerException at once if the listener was built with a null
                // activity, before any item is handled.
                Objects.requireNonNull(profile);
                // which is the chosen item index: 0 views the large image, 1 picks a new image, and 2
                // deletes it on the server. Any other index does nothing.
                if (which != 0) {
                    if (which != 1) {
                        if (which == 2) {
                            // Each delete builds a new DeleteClientHolder, and the call is made on
                            // its client. The callback wraps that same holder, so the reply
                            // reaches the activity that sent the request.
                            My_Profile_Activity.DeleteClientHolder deleteHolder = profile.new DeleteClientHolder();
                            okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
                            formBuilder.setType(okhttp3.MultipartBody.FORM);
                            // The same computed id is used both for this delete form and for the
                            // large-image URL in the view branch, so both address the same avatar.
                            String userId = profile.computeUserId();
                            formBuilder.addFormDataPart("user_id", userId);
                            okhttp3.MultipartBody formBody = formBuilder.build();
                            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                            requestBuilder.url(profile.serverHost + "communities/profiles/delete_profile_image.php");
                            requestBuilder.method("POST", formBody);
                            okhttp3.Request request = requestBuilder.build();
                            okhttp3.Call call = deleteHolder.client.newCall(request);
                            AvatarDeleteCallback deleteCallback = new AvatarDeleteCallback(deleteHolder);
                            // enqueue returns at once and the request runs in the background. The
                            // click sound therefore plays before the server answers, and any
                            // result arrives only through AvatarDeleteCallback.
                            call.enqueue(deleteCallback);
                            profile.playClickSound();
                        }
                    } else {
                        profile.playClickSound();
                        profile.requestImagePick();
                    }
                } else {
                    profile.playClickSound();
                    Intent imageIntent = new Intent(profile, Open_Image_Activity.class);
                    // The URL is serverHost followed by a fixed path. For example, a host of "h/"
                    // and an id of "42" gives "h/images/profile/large/42.jpg", which
                    // Open_Image_Activity receives under "image_url".
                    String imageUrl = profile.serverHost + "images/profile/large/" + profile.computeUserId() + ".jpg";
                    imageIntent.putExtra("image_url", imageUrl);
                    profile.startActivity(imageIntent);
                }
                break;
        }
    }
}
