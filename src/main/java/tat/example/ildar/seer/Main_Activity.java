package tat.example.ildar.seer;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.FirebaseMessaging;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.listeners.CancelDialogListener;
import app.listeners.CircleAnimationUpdateListener;
import app.listeners.DismissDialogRunnable;
import app.listeners.MarkerImageUploadListener;
import app.listeners.PurchasesUpdateListener;
import app.listeners.ShareMarkerTask;
import app.listeners.UserTokenCallback;

public class Main_Activity extends FragmentActivity implements k4.d_2 {

    public class StateHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public class BillingHolder {
        public z7.w_2 state = new z7.w_2();
    }

    public class ConfirmHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public static final int DEFAULT_INDEX;
    public Button actionButton13;
    public boolean flag1;
    public boolean flag2;
    public int count1;
    public ImageView avatar5Image;
    public Button actionButton14;
    public boolean flag3;
    public boolean flag4;
    public int count2;
    public ImageView avatar6Image;
    public Button actionButton15;
    public boolean flag5;
    public boolean flag6;
    public LatLng lastLatLng;
    public ImageView avatar7Image;
    public ProgressBar progressBar;
    public double userLat;
    public boolean flag7;
    public boolean flag8;
    public TextView infoText1;
    public ImageView avatar8Image;
    public ProgressDialog progressDialog;
    public double userLng;
    public boolean flag9;
    public double value1;
    public TextView infoText2;
    public ImageView avatar9Image;
    public String text1;
    public boolean flag10;
    public boolean flag11;
    public double value2;
    public TextView infoText3;
    public ImageView avatar10Image;
    public String text2;
    public j4.a_2 locationClient;
    public int count3;
    public double value3;
    public TextView infoText4;
    public Button context1Button;
    public String text3;
    public LocationRequest locationRequest;
    public int count4;
    public double value4;
    public TextView infoText5;
    public Button context2Button;
    public String text4;
    public j4.d_2 locationCallback;
    public boolean flag12;
    public int count5;
    public double value5;
    public TextView infoText6;
    public Button context3Button;
    public String text5;
    public j4.b_2 locationService;
    public boolean flag13;
    public int count6;
    public double value6;
    public ImageView iconImage1;
    public Button cancelButton;
    public boolean flag14;
    public Location currentLocation;
    public double value7;
    public double value8;
    public ImageView iconImage2;
    public Button context5Button;
    public boolean flag15;
    public Location lastLocation;
    public float cameraBearing;
    public double value9;
    public long time1;
    public Button dialogButton1;
    public Button context6Button;
    public boolean flag16;
    public k4.a_2 map;
    public float level1;
    public double value10;
    public boolean flag17;
    public Button dialogButton2;
    public Button context7Button;
    public MediaPlayer mediaPlayer;
    public double value11;
    public boolean flag18;
    public Button dialogButton3;
    public Button context8Button;
    public int count7;
    public SharedPreferences preferences;
    public int count8;
    public double value12;
    public Button dialogButton4;
    public Button context9Button;
    public boolean flag19;
    public q2.h_2 serviceClient;
    public double[][] coordinateTable;
    public boolean isMarkerPlaced;
    public double value13;
    public Button dialogButton5;
    public Button context10Button;
    public boolean flag20;
    public double[][] secondCoordinateTable;
    public boolean flag21;
    public double value14;
    public EditText inputText1;
    public boolean flag22;
    public q2.f_2 serviceCallback;
    public BillingClient billingClient;
    public String[][] labelTable;
    public float level2;
    public double value15;
    public boolean flag23;
    public boolean flag24;
    public boolean flag25;
    public TextToSpeech speech;
    public int[][] indexTable;
    public boolean flag26;
    public double value16;
    public TextView comment1Text;
    public m4.d_2 firstMarker;
    public boolean flag27;
    public int count9;
    public double value17;
    public TextView comment2Text;
    public int count10;
    public m4.d_2 secondMarker;
    public boolean isBillingError;
    public int count11;
    public double value18;
    public TextView comment3Text;
    public String imagePath;
    public m4.d_2 thirdMarker;
    public boolean flag28;
    public int count12;
    public long time2;
    public TextView comment4Text;
    public String text6;
    public boolean flag29;
    public boolean flag30;
    public double value19;
    public TextView comment5Text;
    public boolean flag31;
    public boolean flag32;
    public boolean flag33;
    public int count13;
    public TextView comment6Text;
    public y2.a_2 overlayController;
    public BottomSheetBehavior<View> bottomSheet;
    public int count14;
    public boolean flag34;
    public int count15;
    public TextView comment7Text;
    public boolean flag35;
    public ActivityResultLauncher<Intent> activityLauncher;
    public int count16;
    public int count17;
    public boolean flag36;
    public TextView comment8Text;
    public boolean flag37;
    public boolean flag38;
    public int count18;
    public boolean flag39;
    public TextView categoryLabel;
    public boolean flag40;
    public SoundPool soundPool;
    public int count19;
    public boolean flag41;
    public TextView comment10Text;
    public boolean flag42;
    public boolean isSoundAvailable;
    public double value20;
    public boolean flag43;
    public TextView contactLabel;
    public boolean flag44;
    public int count20;
    public float level3;
    public double value21;
    public double value22;
    public TextView detailText;
    public boolean flag45;
    public int selectedMarkerId;
    public boolean flag46;
    public int count21;
    public double value23;
    public TextView descriptionLabel;
    public boolean flag47;
    public TextView headerLabel;
    public String text7;
    public String text8;
    public boolean flag48;
    public TextView subtitleLabel;
    public TextView secondaryLabel;
    public double value24;
    public int count22;
    public boolean flag49;
    public TextView legendLabel;
    public TextView infoLabel;
    public double value25;
    public int count23;
    public boolean flag50;
    public TextView statusLabel;
    public TextView extraLabel;
    public int count24;
    public boolean flag51;
    public TextView hintText;
    public TextView speedText;
    public boolean flag52;
    public TextView quantityLabel;
    public TextView avtoDoriaTextView;
    public long time3;
    public boolean isFirstFix;
    public m4.e_2 mapOverlay;
    public TextView sizeLabel;
    public ImageView iconImage3;
    public boolean flag53;
    public boolean isCameraTracking;
    public long time4;
    public TextView time10Text;
    public ImageView iconImage4;
    public boolean flag54;
    public int count25;
    public c7.e_2 dataParser;
    public TextView author1Text;
    public EditText inputText2;
    public int count26;
    public int cameraUpdateCount;
    public boolean flag55;
    public TextView author2Text;
    public Button actionButton1;
    public boolean flag56;
    public boolean flag57;
    public TextView author3Text;
    public Button actionButton2;
    public int count27;
    public int count28;
    public TextView author4Text;
    public String text9;
    public Button actionButton3;
    public boolean flag58;
    public Toast firstToast;
    public TextView author5Text;
    public long time5;
    public Button actionButton4;
    public int networkRetries;
    public boolean flag59;
    public Toast secondToast;
    public TextView author6Text;
    public int count29;
    public Button actionButton5;
    public String backupServerUrl;
    public boolean flag60;
    public TextView author7Text;
    public Button actionButton6;
    public String text10;
    public boolean flag61;
    public m4.a_2 activeRoute;
    public TextView author8Text;
    public boolean flag62;
    public Button actionButton7;
    public String defaultServerUrl;
    public boolean flag63;
    public boolean flag64;
    public TextView author9Text;
    public Button actionButton8;
    public boolean flag65;
    public ValueAnimator markerAnimator;
    public TextView author10Text;
    public int count30;
    public Button actionButton9;
    public int count31;
    public boolean flag66;
    public ImageView avatar1Image;
    public Button actionButton10;
    public int count32;
    public String text11;
    public ImageView avatar2Image;
    public Button actionButton11;
    public boolean flag67;
    public boolean flag68;
    public int count33;
    public ImageView avatar3Image;
    public Button actionButton12;
    public boolean flag69;
    public boolean flag70;
    public int count34;
    public ImageView avatar4Image;
    public final List<m4.d_2> markers = new ArrayList<>();
    public List<String> messageList = new ArrayList<>();
    public boolean flag71 = true;
    public int count35 = 3;
    public int count36 = 250;
    public float level4 = 25.0F;
    public float level5 = -25.0F;
    public float cameraTilt = 0.0F;
    /**
     * Zoom used for the first, non-animated camera move.
     */
    public float cameraZoom = 13.0F;
    public int count37 = 3801;
    public String text12 = "";
    public String text13 = "";
    public String startServerUrl;
    public String fallbackTitle;
    public String serverUrl;
    public int defaultMode;
    public int currentMode;
    public Bundle extras;
    public String text14;
    public boolean flag72;
    public String noteText;
    public String phoneText;
    public String addressText2;
    public String pendingTag;
    public String emailText;
    public String hoursText;
    public String priceText;
    public String ratingText;
    public String categoryText;
    public String descriptionText;
    public String text15;
    public boolean flag73;
    public boolean flag74;
    public boolean flag75;
    public String text16;
    public String text17;
    public String text18;
    public String text19;
    public String text20;
    public k4.a_2.a_3 cameraMoveListener;

    static {
        DEFAULT_INDEX = 0;
    }

    public Main_Activity() {
        // startServerUrl and serverUrl share one starting value, and fallbackTitle takes
        // backupServerUrl. This is the URL a network retry switches to.
        String s = startServerUrl = defaultServerUrl;
        fallbackTitle = backupServerUrl;
        serverUrl = s;
        // defaultMode is 1 and currentMode starts at 0. Every theme method copies defaultMode into
        // currentMode.
        defaultMode = 1;
        currentMode = 0;
        extras = new Bundle();
        text14 = "";
        flag72 = false;
        noteText = "";
        phoneText = "";
        addressText2 = "";
        pendingTag = "";
        emailText = "";
        hoursText = "";
        priceText = "";
        ratingText = "";
        categoryText = "";
        descriptionText = "";
        text15 = "";
        flag73 = false;
        flag74 = false;
        flag75 = false;
        text16 = "";
        text17 = "";
        text18 = "";
        text19 = "";
        text20 = "";
        // A non-null empty listener, so the animated camera move always has a callback to wrap.
        cameraMoveListener = new k4.a_2.a_3() {};
    }

    /**
     * Every detail field is emptied and hidden with visibility 8 (View.GONE), so it takes no
     * layout space. The cached contact and detail strings are reset to empty, which keeps the old
     * marker's data from showing on the next one.
     */
    public static void clearInfoPanel(Main_Activity main) {
        main.comment1Text.setText("");
        main.comment2Text.setText("");
        main.comment3Text.setText("");
        main.comment4Text.setText("");
        main.comment5Text.setText("");
        main.comment6Text.setText("");
        main.comment7Text.setText("");
        main.comment8Text.setText("");
        main.categoryLabel.setText("");
        main.comment10Text.setText("");

        main.contactLabel.setText("");
        main.detailText.setText("");
        main.descriptionLabel.setText("");
        main.subtitleLabel.setText("");
        main.legendLabel.setText("");
        main.statusLabel.setText("");

        main.hintText.setText("");
        main.quantityLabel.setText("");
        main.sizeLabel.setText("");
        main.time10Text.setText("");

        main.author1Text.setText("");
        main.author2Text.setText("");
        main.author3Text.setText("");
        main.author4Text.setText("");
        main.author5Text.setText("");
        main.author6Text.setText("");
        main.author7Text.setText("");
        main.author8Text.setText("");
        main.author9Text.setText("");
        main.author10Text.setText("");

        main.avatar1Image.setImageResource(R.drawable.empty);
        main.avatar2Image.setImageResource(R.drawable.empty);
        main.avatar3Image.setImageResource(R.drawable.empty);
        main.avatar4Image.setImageResource(R.drawable.empty);
        main.avatar5Image.setImageResource(R.drawable.empty);
        main.avatar6Image.setImageResource(R.drawable.empty);
        main.avatar7Image.setImageResource(R.drawable.empty);
        main.avatar8Image.setImageResource(R.drawable.empty);
        main.avatar9Image.setImageResource(R.drawable.empty);
        main.avatar10Image.setImageResource(R.drawable.empty);

        // Text is cleared before hiding, so a view made visible again does not show stale content.
        main.comment1Text.setVisibility(8);
        main.comment2Text.setVisibility(8);
        main.comment3Text.setVisibility(8);
        main.comment4Text.setVisibility(8);
        main.comment5Text.setVisibility(8);
        main.comment6Text.setVisibility(8);
        main.comment7Text.setVisibility(8);
        main.comment8Text.setVisibility(8);
        main.categoryLabel.setVisibility(8);
        main.comment10Text.setVisibility(8);
        main.contactLabel.setVisibility(8);
        main.detailText.setVisibility(8);
        main.descriptionLabel.setVisibility(8);
        main.subtitleLabel.setVisibility(8);
        main.legendLabel.setVisibility(8);
        main.statusLabel.setVisibility(8);

        main.hintText.setVisibility(8);
        main.quantityLabel.setVisibility(8);
        main.sizeLabel.setVisibility(8);
        main.time10Text.setVisibility(8);

        main.author1Text.setVisibility(8);
        main.author2Text.setVisibility(8);
        main.author3Text.setVisibility(8);
        main.author4Text.setVisibility(8);
        main.author5Text.setVisibility(8);
        main.author6Text.setVisibility(8);
        main.author7Text.setVisibility(8);
        main.author8Text.setVisibility(8);
        main.author9Text.setVisibility(8);
        main.author10Text.setVisibility(8);

        main.avatar1Image.setVisibility(8);
        main.avatar2Image.setVisibility(8);
        main.avatar3Image.setVisibility(8);
        main.avatar4Image.setVisibility(8);
        main.avatar5Image.setVisibility(8);
        main.avatar6Image.setVisibility(8);
        main.avatar7Image.setVisibility(8);
        main.avatar8Image.setVisibility(8);
        main.avatar9Image.setVisibility(8);
        main.avatar10Image.setVisibility(8);

        main.context1Button.setVisibility(8);
        main.context2Button.setVisibility(8);
        main.context3Button.setVisibility(8);
        main.cancelButton.setVisibility(8);
        main.context5Button.setVisibility(8);
        main.context6Button.setVisibility(8);
        main.context7Button.setVisibility(8);
        main.context8Button.setVisibility(8);
        main.context9Button.setVisibility(8);
        main.context10Button.setVisibility(8);

        main.noteText = "";
        main.phoneText = "";
        main.addressText2 = "";
        main.pendingTag = "";
        main.emailText = "";
        main.hoursText = "";
        main.priceText = "";
        main.ratingText = "";
        main.categoryText = "";
        main.descriptionText = "";
    }

    /**
     * Views may only be changed on the main thread, so the status update is posted there even when
     * called from a worker.
     */
    public static void postStatusOnUiThread(Main_Activity s, String status) {
        s.runOnUiThread(new ShareMarkerTask(s, status));
    }

    /**
     * Posted to the UI thread so the dialog is dismissed from the thread that owns it.
     */
    public static void dismissProgressOnUiThread(Main_Activity s, ProgressDialog pd) {
        s.runOnUiThread(new DismissDialogRunnable(pd, 0));
    }

    public static String buildDeviceId(Main_Activity s) {
        long baseSeed = s.getBaseSeed();
        long serial = 0L;
        try {
            String buildSerial = Build.SERIAL;
            if (buildSerial != null) {
                // Only the digits of the build serial are kept, so "A1B2" parses as 12. A serial
                // with no digits leaves an empty string, and one too long for a long overflows.
                // Either way parseLong throws and serial stays 0.
                serial = Long.parseLong(buildSerial.replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException numberFormatException) {
        }
        // Worked example: baseSeed 5 and serial 123 give (5 + 123 + 777) * 12 + 1000000 = 905 * 12
        // + 1000000 = 1010860. With no usable serial the result depends on baseSeed alone, e.g.
        // baseSeed 5 gives 1010920.
        return String.valueOf((baseSeed + serial + 777L) * 12L + 1000000L);
    }

    public static void retryNetworkRequest(Main_Activity b) {
        // At most five retries, while the counter is 0 to 4. Each one switches to the fallback
        // URL. The counter keeps growing after the limit, so every later call only shows the
        // no-network toast.
        if (b.networkRetries < 5) {
            b.serverUrl = b.fallbackTitle;
            // No new load is started once the activity is finishing, but the retry is still
            // counted below.
            if (!b.isFinishing()) {
                MessageLoadCallback.start(b.new MessageLoadCallback());
            }
        } else {
            a1.d_2.f(b, R.string.toast_not_network);
        }
        // Incremented on both branches, so a caller cannot retry forever by calling again.
        b.networkRetries++;
    }

    public static void fetchPushToken(Main_Activity b) {
        com.google.firebase.messaging.a_2 store = FirebaseMessaging.m;
        FirebaseMessaging messaging;
        // getInstance is called while holding the FirebaseMessaging class lock.
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(a6.d_2.b());
        }
        r6.a_2 instanceId = messaging.b;
        t4.g_2 tokenTask;
        // An existing instance id supplies the token task directly. Otherwise a task source is
        // completed on the messaging executor, and its task is used.
        if (instanceId != null) {
            tokenTask = instanceId.a();
        } else {
            t4.h_2 source = new t4.h_2<>();
            messaging.h.execute(new g6.p_2(messaging, source, 1));
            tokenTask = source.a;
        }
        // The token arrives asynchronously, and UserTokenCallback receives it, not this method.
        tokenTask.c(new UserTokenCallback(b));
    }

    public final void moveMarkerTo(LatLng target) {
        boolean isMarkerMove;
        boolean isMapNotNull;

        // Any running animation is cancelled first, so two animators never update the marker
        // position at the same time.
        if (markerAnimator != null) {
            markerAnimator.cancel();
        }

        isMarkerMove = activeRoute != null;
        if (isMarkerMove) {
            try {
                // A remote failure is rethrown unchecked, so the caller cannot catch it as a
                // RemoteException.
                activeRoute.a.E2(target);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        isMapNotNull = map != null;
        if (isMapNotNull) {
            try {
                // The new animator replaces the old reference, and the next call cancels it.
                markerAnimator = createPulseAnimator(new CircleAnimationUpdateListener(this, target));
            } catch (NullPointerException e) {
            }
        }
    }

    public final String getHashedDeviceId() {
        String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String identifier = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(android_id.getBytes());
            byte arrayOfEncodeByteToString[] = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte anArrayOfEncodeByteToString : arrayOfEncodeByteToString)
                hexString.append(String.format("%02X", 0xFF & anArrayOfEncodeByteToString));
            identifier = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return identifier.toUpperCase();
    }

    public final void dismissSheet() {
        int checkClick = 0;
        // Nothing is played until isSoundAvailable is set, so playing never uses an id that was
        // not loaded.
        if (isSoundAvailable) {
            // SoundPool.play takes sound id, left and right volume, priority, loop and rate. With
            // checkClick at 0 this is volume 0.1 on both sides, priority 1, no loop (played once)
            // and normal rate 1.0.
            soundPool.play(selectedMarkerId,
                    checkClick + 0.1f,
                    checkClick + 0.1f,
                    (checkClick + 5 - 4), checkClick, (checkClick + (2 - 1)));
        }
    }

    public final void applyDayTheme() {
        RelativeLayout root;
        int dayBg, textColor;

        textColor = b0.a_2.b(Main_Activity.this, R.color.colorBlack);
        dayBg = b0.a_2.b(this, R.color.colorDay);
        root = (RelativeLayout) findViewById(R.id.main_activity);

        try {
            // currentMode is set before the map is touched, so it changes even if the map is not
            // ready and the NullPointerException below skips the colour changes.
            currentMode = defaultMode;
            map.g(m4.c_2.r(this, R.raw.day_style_json));

            headerLabel.setTextColor(textColor);
            infoLabel.setTextColor(textColor);
            avtoDoriaTextView.setTextColor(textColor);
            speedText.setTextColor(textColor);
            root.setBackgroundColor(dayBg);
        } catch (NullPointerException npe) {
        }
    }

    public final void showImageSelectDialog() {
        androidx.appcompat.app.b_2.a_2 dialogBuilder;
        View dialogView;
        ImageView imagePreview;

        File imageFile = new File(imagePath);

        dialogBuilder = new androidx.appcompat.app.b_2.a_2(this);
        dialogView = View.inflate(Main_Activity.this, R.layout.dialog_image_select, null);
        imagePreview = (ImageView) dialogView.findViewById(R.id.imageSelect);
        dialogBuilder.a.r = dialogView;
        dialogBuilder.e(R.string.image_select);

        // Confirming hands off to MarkerImageUploadListener, and cancelling only dismisses the
        // dialog.
        dialogBuilder.d(R.string.ok_button_text, new MarkerImageUploadListener(this));
        dialogBuilder.c(R.string.cancel_button_text,
                CancelDialogListener.DISMISS_MAIN);

        // The preview is set only when the file exists. Otherwise the dialog opens with an empty
        // image.
        if (imageFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            imagePreview.setImageBitmap(bitmap);
        }

        dialogBuilder.a().show();
    }

    public final void applyNightMapType() {
        RelativeLayout root;
        int nightBg, textColor;

        textColor = b0.a_2.b(Main_Activity.this, R.color.colorWhite);
        nightBg = b0.a_2.b(this, R.color.colorNight);
        root = (RelativeLayout) findViewById(R.id.main_activity);

        try {
            // As in the day theme, the mode is recorded first. A null map or unbound views stop
            // the rest without an error.
            currentMode = defaultMode;
            map.h(4);

            headerLabel.setTextColor(textColor);
            infoLabel.setTextColor(textColor);
            avtoDoriaTextView.setTextColor(textColor);
            speedText.setTextColor(textColor);
            root.setBackgroundColor(nightBg);
        } catch (NullPointerException npe) {
        }
    }

    // The first update moves the camera directly; later ones animate it with the listener attached.
    public final void moveCamera(LatLng coords, float bearing, float zoom, float pitch) {
        k4.a_2 currentMap = map;
        if (currentMap != null) {
            try {
                // The first call ignores the zoom argument and uses the cameraZoom field (13 by
                // default). The call counter then makes every later call take the animated branch.
                if (cameraUpdateCount == 0) {
                    currentMap.f(d3.l_2.k(coords, cameraZoom));
                    cameraUpdateCount++;
                } else {
                    // CameraPosition takes target, zoom, tilt, bearing in that order, which
                    // differs from this method's parameter order of bearing, zoom, pitch.
                    CameraPosition position = new CameraPosition(coords, zoom, pitch, bearing);
                    v3.b_2 cameraUpdate;
                    try {
                        cameraUpdate = d3.l_2.A().C1(position);
                        Objects.requireNonNull(cameraUpdate, "null reference");
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    // The animated move is applied only while isMarkerPlaced is false. Once it is
                    // set here, later calls build the update but do not send it, and only then is
                    // the counter bumped again.
                    if (!isMarkerPlaced) {
                        isMarkerPlaced = true;
                        k4.a_2 animatedMap = map;
                        k4.a_2.a_3 listener = cameraMoveListener;
                        try {
                            animatedMap.a.a3(cameraUpdate, listener == null ? null : new k4.g_2(listener));
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        cameraUpdateCount++;
                    }
                }
            } catch (NullPointerException ignored) {}
        }
    }

    public final void applyNightStyle() {
        RelativeLayout root;
        int nightBg, textColor;

        textColor = b0.a_2.b(Main_Activity.this, R.color.colorWhite);
        nightBg = b0.a_2.b(this, R.color.colorNight);
        root = (RelativeLayout) findViewById(R.id.main_activity);

        try {
            currentMode = defaultMode;
            // Same order as the day theme: mode first, then the map style, then text colours and
            // background. A null map leaves the old colours in place.
            map.g(m4.c_2.r(this, R.raw.night_style_json));

            headerLabel.setTextColor(textColor);
            infoLabel.setTextColor(textColor);
            avtoDoriaTextView.setTextColor(textColor);
            speedText.setTextColor(textColor);
            root.setBackgroundColor(nightBg);
        } catch (NullPointerException npe) {
        }
    }

    // Flat-earth approximation in kilometres per degree; returns metres rounded to two decimals.
    public final double calculateDistanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double latKm, avgLatRad, lngKm;

        latKm = (lat1 - lat2) * 111.134;

        avgLatRad = Math.toRadians((lat1 + lat2) / 2.0);
        // A degree of longitude shrinks with the cosine of latitude, so the mean latitude of the
        // two points is used. At 60 degrees a 0.01 degree longitude step is about 0.557 km instead
        // of 1.113 km.
        lngKm = Math.cos(avgLatRad) * ((lng1 - lng2) * 111.319);

        // The distance in km is multiplied by 1000 for metres, then by 100 before rounding and
        // divided by 100, keeping two decimals. At the equator, a 0.01 degree change in latitude
        // alone gives 1111.34 m, and in longitude alone 1113.19 m.
        return Math.round(Math.sqrt(Math.pow(lngKm, 2.0) + Math.pow(latKm, 2.0)) * 1000.0 * 100.0) / 100.0;
    }

    public final void resetCameraTarget() {
        try {
            // Tracking and first-fix state are cleared, and the tilt is set flat before
            // re-centring on the last known user position.
            isFirstFix = false;
            isCameraTracking = false;
            cameraTilt = 0f;
            moveCamera(new LatLng(userLat, userLng), cameraBearing, cameraZoom, cameraTilt);
        } catch (NullPointerException npe) {
        }
    }

    public final void setupBillingClient() {
        m2.r_2 o = m2.r_2.u;

        // The client is stored before the connection starts, so the setup callback can reach it
        // through billingClient.
        BillingClientImpl client = new BillingClientImpl(true, this, o);
        billingClient = client;

        client.e(new x1.b_2() {
            @Override
            public void a(x1.c_2 s) {

                // Only a result code of 0 goes on to query "subs" purchases. Any other code leaves
                // billing idle without setting isBillingError.
                if (s.a == 0) {
                    try {
                        billingClient.c("subs",
                                new PurchasesUpdateListener(Main_Activity.this));
                    } catch (NullPointerException ignored) {
                        // Marks billing as failed when the client or listener is not usable at
                        // query time.
                        isBillingError = true;
                    }
                }
            }

            @Override
            public void b() {
            }
        });

    }

}
