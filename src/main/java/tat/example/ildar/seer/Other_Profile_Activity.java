/*
 * Shows another user's profile, or a blocked-user notice in its place. onCreate picks the server
 * from the "server" extra, binds the views and calls loadProfile, which checks the "user_id" extra
 * against the ids stored under "blockid" in the "mysettings" preferences. For a user not on that
 * list it shows the stat views and posts the id as multipart form data with OkHttp, leaving the
 * asynchronous reply to OtherProfileCallback. For a blocked user it hides those views and shows
 * only the notice. CircleTransform crops bitmaps to a circle for Picasso, and a SoundPool click
 * plays on back while soundEnabled is true.
 */
package tat.example.ildar.seer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import app.listeners.ActionClickListener4;
import app.listeners.ImageClickListener;
import app.listeners.ProfileSoundLoadListener;

import androidx.appcompat.app.AppCompatActivity;
import com.squareup.picasso.Transformation;
import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Other_Profile_Activity extends AppCompatActivity {

    public static final int NO_LOOP = 0;
    public int markerCount;
    public String userName;
    public String avatarUrl;
    public TextView titleView;
    public TextView markerCountView;
    public TextView confirmMarkerView;
    public TextView likeMarkerView;
    public TextView myRateView;
    public TextView markersLabelView;
    public TextView confirmLabelView;
    public TextView likeLabelView;
    public TextView ratingLabelView;
    public ImageView avatarImageView;
    public boolean isBlocked;
    public Toast toast;
    public String serverUrl;
    public String userId;

    public Button reportButton;
    public ProgressBar progressBar;
    public boolean soundEnabled;
    public int clickSoundId;
    public SoundPool soundPool;
    /**
     * Null until loadProfile finds the "blockid" key; the block check treats null as an empty
     * list.
     */
    public long[] blockedUserIds;
    public SharedPreferences settingsPrefs;
    public String menuUserId;
    public String reportReplyText;
    public int avatarState;

    @Override
    public void onBackPressed() {
        playClickSound();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_profile_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new ProfileSoundLoadListener(this));
        clickSoundId = soundPool.load(this, R.raw.click, 1);
        reportButton = (Button) findViewById(R.id.report);
        settingsPrefs = getSharedPreferences("mysettings", MODE_PRIVATE);
        Intent i = getIntent();

        // Defaults to 1; values other than 1, 2 and 3 leave serverUrl unset.
        int server = i.getIntExtra("server", 1);
        userId = i.getStringExtra("user_id");

        String regru = getResources().getString(R.string.reg_ru);
        String planetahoster = getResources().getString(R.string.planeta_host);
        String windserver = getResources().getString(R.string.host_winds);
        if (server == 1) {
            serverUrl = regru;
        } else if (server == 2) {
            serverUrl = planetahoster;
        } else if (server == 3) {
            serverUrl = windserver;
        }

        markersLabelView = (TextView) findViewById(R.id.textView6);
        confirmLabelView = (TextView) findViewById(R.id.textView7);
        likeLabelView = (TextView) findViewById(R.id.textView8);
        ratingLabelView = (TextView) findViewById(R.id.textView11);
        titleView = (TextView) findViewById(R.id.textView);
        markerCountView = (TextView) findViewById(R.id.textViewMarkerCount);
        confirmMarkerView = (TextView) findViewById(R.id.textViewPosConfirmMyMarker);
        likeMarkerView = (TextView) findViewById(R.id.textViewPosLikeMyMarker);
        myRateView = (TextView) findViewById(R.id.textViewMyRate);
        avatarImageView = (ImageView) findViewById(R.id.avatarImageView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Shown from the start; loadProfile hides it again for a blocked user.
        progressBar.setVisibility(View.VISIBLE);

        // Called last because it reads settingsPrefs, userId, serverUrl and the views assigned
        // above.
        loadProfile();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    public final void playClickSound() {
        if (soundEnabled) {
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, NO_LOOP, 1.0f);
        }
    }

    /**
     * Picasso transformation that keeps the centred square of the source and paints it as a
     * circle; key() returns "circle" so Picasso can tell this transformation apart in its cache
     * keys.
     */
    public static class CircleTransform implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());

            // Example: a 400x300 source gives size 300, x = 50 and y = 0, trimming 50 px from each
            // side; the circle then has radius 150, centred at (150, 150).
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the crop covers all of it. Picasso
            // expects the source to be recycled only when a different bitmap is returned, so this
            // check keeps the in-use bitmap alive.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // The shader fills whatever the paint draws with the squared bitmap's pixels, so
            // drawing a circle yields a round crop.
            BitmapShader shader = new BitmapShader(squaredBitmap,
                    BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            // Drawing has already copied the pixels into bitmap, so the square can be freed.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            return "circle";
        }
    }

    /**
     * Precondition: userId and every stored block id must be decimal longs. Long.parseLong here
     * throws NumberFormatException on null or non-numeric text, and nothing catches it.
     */
    public final void loadProfile() {

        if (settingsPrefs.contains("blockid")) {

            Set<String> blockset = settingsPrefs.getStringSet("blockid", new HashSet<>());

            blockedUserIds = new long[blockset.size()];

            int i = 0;
            for (String value: blockset) {
                blockedUserIds[i] = Long.parseLong(value);
                i++;
            }
        }

        long otherUserId = Long.parseLong(userId);

        boolean inBlockList = false;
        // Linear scan that stops at the first match; when no list is stored, the user counts as
        // not blocked.
        if (blockedUserIds != null) {
            for (long blockedId : blockedUserIds) {
                if (blockedId == otherUserId) {
                    inBlockList = true;
                    break;
                }
            }
        }

        isBlocked = inBlockList;

        if (!isBlocked) {
            markersLabelView.setVisibility(View.VISIBLE);
            confirmLabelView.setVisibility(View.VISIBLE);
            likeLabelView.setVisibility(View.VISIBLE);
            ratingLabelView.setVisibility(View.VISIBLE);
            avatarImageView.setVisibility(View.VISIBLE);
            markerCountView.setVisibility(View.VISIBLE);
            confirmMarkerView.setVisibility(View.VISIBLE);
            likeMarkerView.setVisibility(View.VISIBLE);
            myRateView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // Each request gets a new loader with its own OkHttpClient; its owner field links the
            // loader back to this activity.
            ProfileLoader loader = new ProfileLoader();

            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            formBuilder.addFormDataPart("user_id",userId);
            MultipartBody formBody = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            // Single form field user_id, posted to other_profile.php on the chosen server.
            Request request = requestBuilder.url(serverUrl + "communities/profiles/other_profile.php").post(formBody).build();

            Call httpCall = loader.httpClient.newCall(request);

                // The method returns before any reply arrives; OtherProfileCallback receives the
                // response or the failure.
                httpCall.enqueue(new OtherProfileCallback(loader));

        } else {
            markersLabelView.setVisibility(View.GONE);
            confirmLabelView.setVisibility(View.GONE);
            likeLabelView.setVisibility(View.GONE);
            ratingLabelView.setVisibility(View.GONE);
            avatarImageView.setVisibility(View.GONE);
            markerCountView.setVisibility(View.GONE);
            confirmMarkerView.setVisibility(View.GONE);
            likeMarkerView.setVisibility(View.GONE);
            myRateView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            // The title carries the notice, while the stat views, avatar and spinner are GONE and
            // take no layout space.
            titleView.setText(getResources().getString(R.string.blocked_user_text));
        }

        // Attached in both branches, so the report button works even for a blocked user, whose
        // avatar is hidden.
        avatarImageView.setOnClickListener(new ImageClickListener(this, 1));

        reportButton.setOnClickListener(new ActionClickListener4(this, 2));
    }

    /**
     * Same shape as ProfileLoader, pairing a client with this activity; loadProfile uses only
     * ProfileLoader.
     */
    public class ProfileClientHolder {
        public OkHttpClient httpClient = new OkHttpClient();
        public Other_Profile_Activity activity = Other_Profile_Activity.this;
    }

    public class ProfileLoader {
        public OkHttpClient httpClient = new OkHttpClient();
        public Other_Profile_Activity owner = Other_Profile_Activity.this;
    }
}
