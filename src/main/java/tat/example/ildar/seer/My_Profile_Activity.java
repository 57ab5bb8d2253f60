/*
 * Shows the signed-in user's profile screen and lets the user set a nickname and pick, preview and
 * upload an avatar. onCreate picks a server host from the launching intent, wires the views and
 * posts the device-derived user id to the profile endpoint; the response is passed to fillProfile,
 * which fills the counters, status and liker line and triggers loadAvatar. Avatar work runs
 * through requestImagePick, the result launcher, showAvatarPreview and AvatarUploader, which
 * compresses the image into one cache file before posting it. Terms-of-use dialogs are shown on
 * resume when a flag is set and the stored acceptance flag is not 1.
 */
package tat.example.ildar.seer;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

import app.listeners.ChangeNameClickListener;
import app.listeners.ButtonClickListener;
import app.listeners.CancelDialogListener;
import app.listeners.DialogActionListener;
import app.listeners.DialogChoiceClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.ImagePickResultHandler;
import app.listeners.MainOrProgressDismissRunnable;
import app.listeners.NoOpClickListener;
import app.listeners.ProfileDialogCancelListener;
import app.listeners.ProfileDismissClickListener;
import app.listeners.ProfileTermsAcceptClick;
import app.listeners.ProfileTermsAgreeClick;
import app.listeners.ProfileTermsReadClick;
import listeners.ProfileTermsDismissClick;
import app.listeners.ShowToastRunnable;
import app.listeners.SwitchClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import tasks.ShowProgressRunnable;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Most fields are public because helper listeners and callbacks built with a reference to this
 * activity read and write them directly.
 */
public class My_Profile_Activity extends AppCompatActivity {
    public static final int INITIAL_STATE = 0;
    public SharedPreferences prefs;
    public ImageView avatarView;
    public TextView nameView, markerCountView, posConfirmView, posLikeView, posConfirmMyMarkerView, posLikeMyMarkerView, myRateView, likeUserNameView, statusView;
    public ProgressBar progressBar;
    public String avatarPath, serverHost, thankedUserText, thankedMarkerText;
    /**
     * Set to 1 by fillProfile when the server reports an avatar, just before loadAvatar runs.
     */
    public int avatarState;
    public EditText nameEdit;
    /**
     * Each flag is consumed once by onResume, which clears it before deciding whether to show its
     * terms dialog.
     */
    public boolean showAvatarTermsOnResume, showTermsOnResume;
    public Toast toast;
    public String pendingName = "";
    public SoundPool soundPool;
    public int clickSoundId;
    public boolean soundEnabled;
    public androidx.activity.result.ActivityResultLauncher<Intent> imagePickerLauncher;
    public String pendingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The "termsofuse" key read by hasAcceptedTerms lives in this private preferences file.
        prefs = getSharedPreferences("mysettings", MODE_PRIVATE);
        soundPool = new SoundPool.Builder().build();
        // Status 0 means the sample loaded, so clicks stay silent until loading finishes or if it
        // fails.
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> soundEnabled = status == 0);
        clickSoundId = soundPool.load(this, R.raw.click, 1);
        // A missing extra counts as 1; a value outside 1 to 3 leaves serverHost null, and every
        // URL below is built from it.
        int server = getIntent().getIntExtra("server", 1);
        String regru = getResources().getString(R.string.reg_ru);
        String planetahoster = getResources().getString(R.string.planeta_host);
        String windserver = getResources().getString(R.string.host_winds);
        if (server == 1) serverHost = regru; else if (server == 2) serverHost = planetahoster; else if (server == 3) serverHost = windserver;
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        nameView = findViewById(R.id.textView);
        markerCountView = findViewById(R.id.textViewMarkerCount);
        posConfirmView = findViewById(R.id.textViewPosConfirm);
        posConfirmMyMarkerView = findViewById(R.id.textViewPosConfirmMyMarker);
        posLikeView = findViewById(R.id.textViewPosLike);
        posLikeMyMarkerView = findViewById(R.id.textViewPosLikeMyMarker);
        myRateView = findViewById(R.id.textViewMyRate);
        likeUserNameView = findViewById(R.id.textViewLikeMeUserName);
        avatarView = findViewById(R.id.avatarImageView);
        statusView = findViewById(R.id.textViewMyStatus);
        thankedUserText = getResources().getString(R.string.user_nick_thanked_text);
        thankedMarkerText = getResources().getString(R.string.marker_thanked_text);
        // enqueue returns at once, so the request is sent in the background while onCreate goes on
        // to set the nickname prompt.
        new ProfileLoader().loadProfile();
        String createNick = getResources().getString(R.string.create_nickname_text) + " " + getResources().getString(R.string.pen);
        nameView.setText(createNick);
        nameView.setOnClickListener(new ButtonClickListener(this, 1));
        avatarView.setOnClickListener(new SwitchClickListener(this, 1));
        // registerForActivityResult has to run before the activity is started, which placing it in
        // onCreate ensures.
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickResultHandler(this));
    }

    public void playClickSound() {
        // Plays at 12% volume on both channels, priority 1, no loop, normal rate.
        if (soundEnabled) soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1f);
    }

    public void showNameDialog() {
        playClickSound();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_set_name, null);
        nameEdit = dialogView.findViewById(R.id.editName);
        builder.setView(dialogView)
                .setTitle(R.string.create_nick_alert_text)
                .setPositiveButton(R.string.ok_button_text, new ChangeNameClickListener(this))
                .setNegativeButton(R.string.cancel_button_text, new ProfileDismissClickListener(this));
        builder.create().show();
    }

    public void requestImagePick() {
        // Permissions are requested only when both storage permissions are missing; if either one
        // is granted the picker opens straight away.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        // The request code 808 has to match the one checked in onRequestPermissionsResult for the
        // picker to open after the user answers.
        if (!isFinishing()) ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 808); }
            else { Intent i = new Intent(Intent.ACTION_PICK); i.setType("image/*"); imagePickerLauncher.launch(i, null); }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if(requestCode==808){
            // Only the first result is checked, which is the read permission since it comes first
            // in the requested array.
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                Intent i = new Intent(Intent.ACTION_PICK); i.setType("image/*"); imagePickerLauncher.launch(i, null);
            }
        }
    }

    /**
     * Expects a JSON array whose first object holds every key read below; an empty array changes
     * nothing, and a missing key throws JSONException, so the whole fill is skipped and only a
     * stack trace is printed.
     */
    public static void fillProfile(My_Profile_Activity act, String responseBody) {
        try {
            JSONArray jsonArr = new JSONArray(new JSONTokener(responseBody));
            if (jsonArr.length() != 0) {
                JSONObject jsonObj = jsonArr.getJSONObject(0);
                String nickname = jsonObj.getString("nm");
                String countMarkers = jsonObj.getString("mc");
                String posConfirm = jsonObj.getString("pc");
                String posConfirmMyMarker = jsonObj.getString("pcmm");
                String posLike = jsonObj.getString("pl");
                String posLikeMyMarker = jsonObj.getString("plmm");
                String rating = jsonObj.getString("mr");
                String hasAvatar = jsonObj.getString("usim");
                String likeMeUserName = jsonObj.getString("lmun");
                String likeMeUserId = jsonObj.getString("lmui");
                String userStatus = jsonObj.getString("us");
                // An empty nickname keeps the create-nickname prompt that onCreate put in the
                // view.
                if (!nickname.equals("")) { act.nameView.setText(nickname); }
                act.markerCountView.setText(countMarkers);
                act.posConfirmView.setText(posConfirm);
                act.posConfirmMyMarkerView.setText(posConfirmMyMarker);
                act.posLikeView.setText(posLike);
                act.posLikeMyMarkerView.setText(posLikeMyMarker);
                act.myRateView.setText(rating);
                // A liker id of "0" leaves the liker line untouched; a known liker with an empty
                // name gets the anonymous wording.
                if (!likeMeUserId.equals("0")) {
                    if (likeMeUserName.equals("")) {
                        String thankHidden = act.getResources().getString(R.string.marker_thanked_anonim_user);
                        act.likeUserNameView.setText(thankHidden);
                    } else {
                        // Highlight the thanking user's nickname inside the phrase
                        String fullPhrase = act.thankedUserText + " " + likeMeUserName + " " + act.thankedMarkerText;
                        SpannableString spannable = new SpannableString(fullPhrase);
                        int highlightColor = act.getResources().getColor(R.color.colorNickName);
                        // indexOf gives the first match in the phrase; for example a prefix
                        // "Thanked by" and the name "Bob" yield start 11 and end 14, so only the
                        // name is coloured.
                        int nameStart = fullPhrase.indexOf(likeMeUserName);
                        int nameEnd = nameStart + likeMeUserName.length();
                        spannable.setSpan(new ForegroundColorSpan(highlightColor), nameStart, nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        act.likeUserNameView.setText(spannable);
                    }
                }
                // The avatar flag has to parse as an integer: 0 shows the empty placeholder, and
                // any other value marks the avatar as present and fetches it.
                switch (Integer.parseInt(hasAvatar)) { case 0: act.avatarView.setBackgroundResource(R.drawable.empty_avatar); break; default: act.avatarState = 1; act.loadAvatar(); break; }
                // Status "0" is shown as banned in red; every other value is shown as active in
                // green.
                if (userStatus.equals("0")) { act.statusView.setText(act.getResources().getString(R.string.status_banned)); act.statusView.setTextColor(act.getResources().getColor(R.color.colorLikeRed)); }
                else { act.statusView.setText(act.getResources().getString(R.string.status_active)); act.statusView.setTextColor(act.getResources().getColor(R.color.colorRepostGreen)); }
            }
        } catch (JSONException e) { e.printStackTrace(); }
    }

    /**
     * The file name is the computed user id, so every upload for this device replaces the same
     * server image.
     */
    public void loadAvatar() {
        RequestCreator avatarRequest = Picasso.with(this)
         .load(serverHost + "images/profile/small/" + computeUserId() + ".jpg");
        avatarRequest.placeholder(R.drawable.empty_avatar);
        // Memory and network caching are both turned off so each call fetches the current server
        // copy rather than an older avatar.
        avatarRequest.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        avatarRequest.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        avatarRequest.transform(new CircleTransform());
        avatarRequest.into(avatarView, null);
    }

    /**
     * Picasso transformation that cuts the largest centred square from the bitmap and draws it as
     * an anti-aliased circle.
     */
    public static class CircleTransform implements com.squareup.picasso.Transformation {
        @Override public Bitmap transform(Bitmap source) {
            // For a 400x300 source: size 300, x 50, y 0, so the middle square is kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // Picasso expects a transformation to recycle its input when it returns a different
            // bitmap; when no crop was needed createBitmap can return the source itself, which
            // must not be recycled.
            if (squaredBitmap != source) { source.recycle(); }
             Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());
             Canvas canvas = new Canvas(bitmap);
             Paint paint = new Paint();
             // CLAMP tiling with a circle of radius size/2 centred at (r, r) paints exactly the
             // square's inscribed circle.
             BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
             paint.setShader(shader);
             paint.setAntiAlias(true);
             float r = size / 2f;
             canvas.drawCircle(r, r, r, paint);
             squaredBitmap.recycle();
             return bitmap;
        }
        /**
         * Picasso uses this key in its cache key; the transform has no parameters, so one fixed
         * value covers every instance.
         */
        @Override public String key() { return "circle"; }
    }

    /**
     * Requires avatarPath to be set before the call; if the file is gone the dialog still opens,
     * just without an image.
     */
    public void showAvatarPreview() {
        final File imageFile = new File(avatarPath);
        AlertDialog.Builder avatarDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_image_select, null);
        final ImageView previewImage = dialogView.findViewById(R.id.imageSelect);
        avatarDialogBuilder.setView(dialogView)
         .setTitle(R.string.image_select_with_avatar)
         .setPositiveButton(R.string.ok_button_text, new DialogActionListener(this, 2))
         .setNegativeButton(R.string.cancel_button_text, DismissDialogListener.DISMISS_PROFILE);
        if (imageFile.exists()) {
            RequestCreator previewRequest = Picasso.with(this).load(imageFile);
            previewRequest.placeholder(R.drawable.empty);
            // The zoom attacher is added only after Picasso has put the bitmap in the view, with
            // zooming turned off.
            previewRequest.into(previewImage, new com.squareup.picasso.Callback() { @Override public void onError() {} @Override public void onSuccess() { PhotoViewAttacher helper = new PhotoViewAttacher(previewImage); helper.setZoomable(false);
         helper.update();
         helper.update(); }
                }); }
        avatarDialogBuilder.create().show();
    }

    /**
     * Item order fixes the index passed to the choice listener: 0 open, 1 edit, 2 delete.
     */
    public void showAvatarOptions() {
        AlertDialog.Builder optionsMenuBuilder = new AlertDialog.Builder(this);
        String[] menuItems = new String[] {getResources().getString(R.string.open_text), getResources().getString(R.string.edit_text), getResources().getString(R.string.delete_text)};
        optionsMenuBuilder.setItems(menuItems, new DialogChoiceClickListener(this, 1));
        optionsMenuBuilder.setCancelable(true);
        final AlertDialog optionsDialog = optionsMenuBuilder.create();
        optionsDialog.show();
    }

    /**
     * Writes the result to one fixed cache file, so each call overwrites the previous output and
     * the returned File must be used before the next call.
     */
    public File compressImage(String path, boolean isSmall) {
        File tempFile = null;
        try {
            // A path BitmapFactory cannot decode gives null, and the exception that follows ends
            // up in the catch below.
            tempFile = new File(getCacheDir() + File.separator + "12345.jpg");
            Bitmap bitmap;
            if (isSmall) {
                // Center-crop to a square and scale down to 250x250
                Bitmap original = BitmapFactory.decodeFile(path);
                int squareSize = Math.min(original.getWidth(), original.getHeight());
                int xOffset = (original.getWidth() - squareSize) / 2;
                int yOffset = (original.getHeight() - squareSize) / 2;
                Bitmap croppedBitmap = Bitmap.createBitmap(original, xOffset, yOffset, squareSize, squareSize);
                if (croppedBitmap != original) { original.recycle(); }
                 bitmap = Bitmap.createScaledBitmap(croppedBitmap, 250, 250, false);
            } else {
                // Limit the longer side to 1800 px, keeping the aspect ratio
                bitmap = BitmapFactory.decodeFile(path);
                // Only images whose longer side exceeds 1800 are scaled; 4000x3000 gives ratio
                // 1.333 and height round(1800/1.333) = 1350, 3000x4000 gives 1350x1800, and a
                // large square becomes 1800x1800.
                if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > 1800) { if (bitmap.getWidth() > bitmap.getHeight()) { double ratio = (double) bitmap.getWidth() / (double) bitmap.getHeight(); int newWidth = 1800; int newHeight = (int) Math.round((double) 1800 / ratio); bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false); } else if (bitmap.getHeight() > bitmap.getWidth()) { double ratio = (double) bitmap.getHeight() / (double) bitmap.getWidth(); int newWidth = (int) Math.round((double) 1800 / ratio); int newHeight = 1800; bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false); } else { int newWidth = 1800; int newHeight = 1800; bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false); } }
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG quality 20 is used for both the 250x250 and the full-size paths.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);
            byte[] byteData = stream.toByteArray();
            try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                fos.write(byteData);
                fos.flush();
            }
        } catch (Exception e) { e.printStackTrace(); if (tempFile != null) tempFile.delete(); }
        return tempFile;
    }

    /**
     * Terms dialog used after the avatar flow; the positive button gets its real listener only
     * after show(), since getButton returns the button only once the dialog is shown.
     */
    public void showTermsDialog() {
        AlertDialog.Builder termsBuilder = new AlertDialog.Builder(this);
        View termsView = View.inflate(this, R.layout.dialog_user_agreement, null);
        final CheckBox agreeCheck = termsView.findViewById(R.id.checkAgreement);
        final TextView readTerms = termsView.findViewById(R.id.button);
        termsBuilder.setView(termsView)
         .setTitle(R.string.title_terms_of_use)
         .setMessage(R.string.alert_terms_of_use)
         .setPositiveButton(R.string.ok_button_text, NoOpClickListener.instance)
         .setNegativeButton(R.string.cancel_button_text, CancelDialogListener.DISMISS_PROFILE);
        final AlertDialog termsDialog = termsBuilder.create();
        termsDialog.show();
        readTerms.setOnClickListener(new ProfileTermsReadClick(this, termsDialog));
        Button positiveTermsButton = termsDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Replacing the button's own click listener keeps the dialog open on OK, leaving it to the
        // listener to check the box and dismiss.
        positiveTermsButton.setOnClickListener(new ProfileTermsAgreeClick(this, agreeCheck, termsDialog));
    }

    public boolean hasAcceptedTerms() {
        // A missing key or any value other than 1 counts as not accepted.
        return prefs.contains("termsofuse") && prefs.getInt("termsofuse", 0) == 1;
    }

    // Derives a numeric user id from the digits of the Android id and the device serial
    public String computeUserId() {
        long androidSum = 0;
        long hardwareSum = 0;
        try {
            String androidIdStr = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // Android id characters that are not digits are stripped before parsing; a string with
            // no digits, or a value too long for a long, throws NumberFormatException and leaves
            // the sum at 0.
            if (androidIdStr != null) { androidSum = Long.parseLong(androidIdStr.replaceAll("[^0-9]+", "")); }
        } catch (NumberFormatException ignored) {}
        try {
            String hardwareIdStr = Build.SERIAL;
            if (hardwareIdStr != null) { hardwareSum = Long.parseLong(hardwareIdStr.replaceAll("[^0-9]+", "")); }
        } catch (NumberFormatException ignored) {}
        // With both sums at 0 the result is (0 + 0 + 300) * 4 - 2678 + 9000000 = 8998522.
        long combinedId = (androidSum + hardwareSum + 300) * 4 - 2678 + 9000000;
        return String.valueOf(combinedId);
    }

    public void showMessage(String message) {
        // Posts the toast to the UI thread, so network callbacks running on background threads can
        // call this.
        runOnUiThread(new ShowToastRunnable(this, message));
    }

    @Override
    public void onPause() { super.onPause(); }

    @Override
    public void onBackPressed() {
        // Plays the click before finishing so the back press sounds like other taps.
        playClickSound();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sound pool's native resources; playClickSound must not run after this.
        soundPool.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both blocks can run in one resume, so two terms dialogs may open if both flags were set.
        if (showAvatarTermsOnResume) {
            showAvatarTermsOnResume = false;
            if (!hasAcceptedTerms()) { showTermsDialog(); }
        }
        if (showTermsOnResume) {
            showTermsOnResume = false;
            if (!hasAcceptedTerms()) { showTermsDialogAlt(); }
        }
    }

    /**
     * Same layout as showTermsDialog, wired to a different set of read, accept and cancel
     * listeners.
     */
    public void showTermsDialogAlt() {
        AlertDialog.Builder termsBuilder = new AlertDialog.Builder(this);
        View termsView = View.inflate(this, R.layout.dialog_user_agreement, null);
        final CheckBox agreeCheck = termsView.findViewById(R.id.checkAgreement);
        final TextView readTerms = termsView.findViewById(R.id.button);
        termsBuilder.setView(termsView)
         .setTitle(R.string.title_terms_of_use)
         .setMessage(R.string.alert_terms_of_use)
         .setPositiveButton(R.string.ok_button_text, NoOpClickListener.instance)
         .setNegativeButton(R.string.cancel_button_text, ProfileDialogCancelListener.INSTANCE);
        final AlertDialog termsDialog = termsBuilder.create();
        termsDialog.show();
        // As in showTermsDialog, the OK button's listener is replaced after show() so the accept
        // listener decides when the dialog closes.
        readTerms.setOnClickListener(new ProfileTermsDismissClick(this, termsDialog));
        Button positiveTermsButton = termsDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveTermsButton.setOnClickListener(new ProfileTermsAcceptClick(this, agreeCheck, termsDialog));
    }

    /**
     * Each holder instance builds its own OkHttpClient and keeps a reference to this activity.
     */
    public class ClientHolder { public okhttp3.OkHttpClient client = new okhttp3.OkHttpClient(); public My_Profile_Activity activity = My_Profile_Activity.this; }

    public class ClientHolderF { public okhttp3.OkHttpClient client = new okhttp3.OkHttpClient(); }

    public class DeleteClientHolder { public okhttp3.OkHttpClient client = new okhttp3.OkHttpClient(); public My_Profile_Activity activity = My_Profile_Activity.this; }

    public class UploadController { public okhttp3.OkHttpClient client = new okhttp3.OkHttpClient(); public My_Profile_Activity activity = My_Profile_Activity.this; }

    /**
     * Posts a multipart form with a single user_id field to the profile endpoint;
     * ProfileLoadCallback gets this loader and handles the reply off the UI thread.
     */
    public class ProfileLoader {
        public okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        public My_Profile_Activity activity = My_Profile_Activity.this;
        public void loadProfile() {
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(okhttp3.MultipartBody.FORM);
            builder.addFormDataPart("user_id", computeUserId());
            okhttp3.MultipartBody body = builder.build();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(serverHost + "communities/profiles/my_profile.php");
            requestBuilder.method("POST", body);
            okhttp3.Request request = requestBuilder.build();
            okhttp3.Call call = client.newCall(request);
            call.enqueue(new ProfileLoadCallback(this));
        }
    }

    public class AvatarUploader {
        public okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        public My_Profile_Activity activity = My_Profile_Activity.this;
        public ProgressDialog progressDialog;
        /**
         * Shows progress on the UI thread, compresses the chosen image at full size, then posts it
         * as a single "image" part named after the user id.
         */
        void uploadAvatar() {
            outerActivity().runOnUiThread(new ShowProgressRunnable(this, 1));
            File compressedFile = compressImage(avatarPath, false);
            // The extension comes from the original path even though the compressed content is
            // JPEG: "/pics/a.png" gives "8998522.png" for the user id above, and a path with no
            // dot gives the whole path.
            String extension = avatarPath.substring(avatarPath.lastIndexOf(".") + 1);
            String fileName = computeUserId() + "." + extension;
            // Multipart form body with a single "image" part
            String boundary = UUID.randomUUID().toString();
            ArrayList parts = new ArrayList();
            okhttp3.MediaType formType = okhttp3.MultipartBody.FORM;
            boolean isValid;
            // MultipartBody.FORM has type "multipart", so the else branch runs and exactly one
            // part is added.
            if (!formType.type().equals("multipart")) {
                StringBuilder msg = new StringBuilder();
                msg.append("multipart != ");
                msg.append(formType);
                String errorMsg = msg.toString();
                throw new IllegalArgumentException(errorMsg);
            } else {
            okhttp3.RequestBody fileRequestBody = okhttp3.RequestBody.create(compressedFile, okhttp3.MediaType.get("image/*"));
            okhttp3.MultipartBody.Part multipart = okhttp3.MultipartBody.Part.createFormData("image", fileName, fileRequestBody);
            parts.add(multipart);
            isValid = !parts.isEmpty();
            }
            if (!isValid) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            } else {
                okio.ByteString boundaryBytes = okio.ByteString.encodeUtf8(boundary);
                // The random UUID becomes the boundary that separates the parts in the request
                // body.
                okhttp3.MultipartBody requestBody = new okhttp3.MultipartBody.Builder(boundaryBytes.utf8()).setType(formType).addPart((okhttp3.MultipartBody.Part) parts.get(0)).build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                requestBuilder.url(outerActivity().serverHost + "communities/profiles/upload_large_image_profile.php");
                requestBuilder.method("POST", requestBody);
                okhttp3.Request httpReq = requestBuilder.build();
                okhttp3.Call call = client.newCall(httpReq);
                // ProfileImageUploadCallback receives this uploader, which holds progressDialog
                // for later dismissal through hideProgress.
                call.enqueue(new ProfileImageUploadCallback(this));
            }
        }
        private My_Profile_Activity outerActivity() { return My_Profile_Activity.this; }
    }

    /**
     * Posts the dismissal to the UI thread, so upload callbacks on background threads can call it.
     */
    public static void hideProgress(My_Profile_Activity activity, ProgressDialog progressDialog) {
        activity.runOnUiThread(new MainOrProgressDismissRunnable(progressDialog, 1));
    }
}
