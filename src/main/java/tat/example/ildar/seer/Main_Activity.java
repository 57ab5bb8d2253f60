package tat.example.ildar.seer;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.StandInSettingsClient;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.StandInMapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import app.listeners.ActivityRefreshRunnable;
import app.listeners.ActivityStartupRunnable;
import app.listeners.ActivityTaskRunnable2;
import app.listeners.AdLoadRunnable;
import app.listeners.AddToListTask;
import app.listeners.CancelDialogListener;
import app.listeners.CircleAnimationUpdateListener;
import app.listeners.CircleDrawTask;
import app.listeners.CommentSendDialogListener;
import app.listeners.ConfirmDialogListener;
import app.listeners.DelayedLayoutRunnable;
import app.listeners.DialogActionListener2;
import app.listeners.DialogCancelClickListener;
import app.listeners.DialogShowListener;
import app.listeners.DismissDialogListener;
import app.listeners.DismissDialogRunnable;
import app.listeners.InitialSyncTask;
import app.listeners.MainActivityTask;
import app.listeners.MainDeepLinkListener;
import app.listeners.MainDialogClickListener;
import app.listeners.MainToastRunnable;
import app.listeners.MapFragmentLoader;
import app.listeners.MarkerCreateConfirmListener;
import app.listeners.MarkerImageUploadListener;
import app.listeners.MessageHelper;
import app.listeners.NoOpDialogClickListener2;
import app.listeners.NoOpListener;
import app.listeners.PurchasesUpdateListener;
import app.listeners.RemoteConfigAndCameraMoveListener;
import app.listeners.ResponseParseTask;
import app.listeners.SettingsDialogListener;
import app.listeners.SettingsInitTask;
import app.listeners.ShareMarkerTask;
import app.listeners.TermsCheckClickListener;
import app.listeners.TermsOpenClickListener;
import app.listeners.UserTokenCallback;
import app.listeners.ViewOrAdsSetupRunnable;
import app.listeners.VoiceCheckRunnable;
import callbacks.ActivityResultHandler;
import callbacks.SettingsListener;
import listeners.StateRefreshTask;
import location.LocationSettingsListener;
import mapmodel.Circle;
import mapmodel.Marker;
import mapwrapper.CameraCallbackHolder;
import mapwrapper.CameraUpdateFactory;
import mapwrapper.GoogleMap;
import mapwrapper.Projection;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import sounds.SoundRunnable;
import unnamed.CustomizedExceptionHandler;

/**
 * Keeps the screen's whole state in public fields, and most helpers it creates receive the
 * activity itself, as in new ShareMarkerTask(s, status), so changing what a field means reaches
 * beyond this class. It registers itself for the maps renderer callback in onCreate.
 */
public class Main_Activity extends FragmentActivity implements OnMapsSdkInitializedCallback {


    /**
     * Pairs this activity with a fresh OkHttpClient for one load_comment.php request;
     * showMarkerDetails builds a new one on every call and hands it to LoadCommentCallback.
     */
    public class StateHolder {
        public Main_Activity activity = Main_Activity.this;
        public OkHttpClient client = new OkHttpClient();
    }

    /**
     * Per-request holder for the confirm_marker.php call in submitMarker, given to
     * ConfirmMarkerCallback together with its own OkHttpClient.
     */
    public class ConfirmHolder {
        public Main_Activity activity = Main_Activity.this;
        public OkHttpClient client = new OkHttpClient();
    }

    // Callback of the animated camera move; CancelableCallbackStub clears isMarkerPlaced on finish and cancel.
    public class CameraCallback implements GoogleMap.CancelableCallback {
        public final Main_Activity activity = Main_Activity.this;
    }

    /**
     * Declared without a value; the static block below assigns 0 when the class loads.
     */
    public static final int ZERO_INDEX;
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
    /**
     * Position of the marker last opened in the sheet, read from columns 1 and 2 of its cameras
     * row; finishMarker puts the normal-size marker back at this point.
     */
    public LatLng currentLatLng;
    public ImageView avatar7Image;
    public ProgressBar progressBar;
    /**
     * Latitude of the latest location update, rounded to six decimals by processLocation; the
     * camera, the cursor marker, the server choice and every distance check read it together with
     * userLng.
     */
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
    /**
     * onPause removes locationCallback from this client when the client has been set.
     */
    public FusedLocationProviderClient locationClient;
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
    public LocationSettingsRequest locationSettingsRequest;
    public boolean flag12;
    public int count5;
    public double value5;
    public TextView infoText6;
    public Button context3Button;
    public String text5;
    public LocationCallback locationCallback;
    public boolean flag13;
    public int count6;
    public double value6;
    public ImageView iconImage1;
    public Button context4Button;
    public boolean flag14;
    /**
     * The location processLocation works on; refreshDisplay copies lastLocation into it first, and
     * while it is null processLocation skips almost all of its work.
     */
    public Location currentLocation;
    public double value7;
    public double value8;
    public ImageView iconImage2;
    public Button context5Button;
    public boolean flag15;
    /**
     * processLocation stores each update here after moving the camera; while it is still null, the
     * first update sends the camera straight to the position and ends that call early.
     */
    public Location lastLocation;
    /**
     * Heading in degrees from the latest update, replaced by lastBearing at 5 or below; it rotates
     * the cursor marker, the follow camera and the direction test for nearby cameras.
     */
    public float cameraBearing;
    public double value9;
    public long time1;
    public Button dialogButton1;
    public Button context6Button;
    public boolean flag16;
    /**
     * Null until the map is ready; most map work here checks it or catches the
     * NullPointerException, and drawMarkersWhenReady waits for it.
     */
    public GoogleMap map;
    public float level1;
    public double value10;
    public boolean flag17;
    public Button dialogButton2;
    public Button context7Button;
    /**
     * Checked for null before each use; playSoundStep sets its volume and playBeeper starts a new
     * sound thread only while it is not playing.
     */
    public MediaPlayer alertPlayer;
    public double value11;
    public boolean flag18;
    public Button dialogButton3;
    public Button context8Button;
    public int count7;
    /**
     * Opened on the mysettings file in onCreate; isTermsAccepted reads the termsofuse key from it.
     */
    public SharedPreferences preferences;
    public int count8;
    public double value12;
    public Button dialogButton4;
    public Button context9Button;
    public boolean flag19;
    public AdView adView;
    public boolean isMarkerPlaced;
    public double value13;
    public Button dialogButton5;
    public Button context10Button;
    public boolean flag20;
    public boolean flag21;
    public double value14;
    public EditText inputText1;
    public boolean flag22;
    public AdRequest adRequestConfig;
    public BillingClient billingClient;
    /**
     * Parallel to cameras: showMarkerDetails indexes both arrays with the same row, so row i here
     * describes the owner of cameras row i.
     */
    public String[][] markerOwners;
    public float level2;
    public double value15;
    public boolean flag23;
    public boolean flag24;
    public boolean flag25;
    /**
     * announceMarker speaks through it only when processLocation sees both ttsReady and
     * voiceAlertsEnabled; onDestroy stops and shuts it down.
     */
    public TextToSpeech speech;
    public boolean flag26;
    public double value16;
    public TextView comment1Text;
    public Marker firstMarker;
    public boolean flag27;
    public int count9;
    public double value17;
    public TextView comment2Text;
    public int count10;
    public Marker secondMarker;
    /**
     * Set only by setupBillingClient when the subscription query throws a NullPointerException;
     * showAgreementOrStart, startWorkerThread and the one-shot tasks in processLocation all
     * require it.
     */
    public boolean isBillingError;
    public int count11;
    public double value18;
    public TextView comment3Text;
    /**
     * Path of the picked image; showImageSelectDialog previews it and ImageLoader.uploadLargeImage
     * compresses it and reuses its file extension.
     */
    public String imagePath;
    public Marker thirdMarker;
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
    /**
     * showAgreementOrStart and onResume show progressDialog only while this is non-null.
     */
    public InterstitialAd adsController;
    /**
     * Resolved from the bottomSheet view's CoordinatorLayout params in onCreate and started
     * hidden; showMarkerDetails, onBackPressed and processLocation read its state.
     */
    public BottomSheetBehavior<View> bottomSheet;
    public int count14;
    public boolean flag34;
    public int count15;
    public TextView comment7Text;
    public boolean flag35;
    /**
     * Registered in onCreate and launched with an image-pick intent once permission request 808 is
     * granted; results go to ActivityResultHandler.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    public int count16;
    public int count17;
    public boolean flag36;
    public TextView comment8Text;
    public boolean flag37;
    public boolean flag38;
    public int count18;
    public boolean flag39;
    public TextView comment9Text;
    public boolean flag40;
    /**
     * Holds the alertSoundId and clickSoundId sounds that playAlertSound and playSound play at
     * volume 0.1; onDestroy releases it.
     */
    public SoundPool soundPool;
    public int count19;
    public boolean flag41;
    public TextView comment10Text;
    public boolean flag42;
    /**
     * Gates both SoundPool sounds: while it is false, playAlertSound and playSound do nothing.
     */
    public boolean isSoundAvailable;
    public double value20;
    public boolean flag43;
    public TextView time1Text;
    public boolean flag44;
    public int count20;
    public float level3;
    public double value21;
    public double value22;
    public TextView time2Text;
    public boolean flag45;
    public int alertSoundId;
    public boolean flag46;
    public int count21;
    public double value23;
    public TextView time3Text;
    public boolean flag47;
    public TextView currentSpeedText;
    public String text7;
    public String text8;
    public boolean flag48;
    public TextView time4Text;
    public TextView secondaryLabel;
    public double value24;
    public int count22;
    public boolean flag49;
    public TextView time5Text;
    public TextView infoLabel;
    public double value25;
    public int count23;
    public boolean flag50;
    public TextView time6Text;
    public TextView extraLabel;
    public int count24;
    public boolean flag51;
    public TextView time7Text;
    public TextView speedText;
    public boolean flag52;
    public TextView time8Text;
    public TextView avtoDoriaTextView;
    public long time3;
    /**
     * moveToCurrentPosition sets this and isCameraTracking to true with a 50 degree tilt, and
     * resetCameraTarget clears both and flattens the camera.
     */
    public boolean isFirstFix;
    public MarkerOptions lastMarker;
    public TextView time9Text;
    public ImageView iconImage3;
    public boolean flag53;
    public boolean isCameraTracking;
    public long time4;
    public TextView time10Text;
    public ImageView iconImage4;
    public boolean flag54;
    public int count25;
    public FirebaseRemoteConfig remoteConfig;
    public TextView author1Text;
    public EditText inputText2;
    public int count26;
    /**
     * Counts camera updates actually sent; while it is 0, moveCamera jumps straight to the target
     * at cameraZoom instead of animating.
     */
    public int cameraUpdateCount;
    public boolean flag55;
    public TextView author2Text;
    public Button actionButton1;
    public boolean flag56;
    public boolean flag57;
    public TextView author3Text;
    public Button noSheetButton;
    public int count27;
    public int count28;
    public TextView author4Text;
    public String text9;
    public Button actionButton3;
    public boolean flag58;
    public Toast toast;
    public TextView author5Text;
    public long time5;
    public Button actionButton4;
    /**
     * Counts calls to retryNetworkRequest; the first five retry on the fallback server, and from
     * the sixth call on only the no-network toast is shown.
     */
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
    /**
     * A circle whose centre moveMarkerTo moves onto the alerting camera; processLocation removes
     * it and sets it to null when the alert clears.
     */
    public Circle activeRoute;
    public TextView author8Text;
    public boolean flag62;
    public Button actionButton7;
    public String defaultServerUrl;
    public boolean flag63;
    public boolean flag64;
    public TextView author9Text;
    public Button actionButton8;
    public boolean flag65;
    /**
     * Only one pulse animator is kept here: moveMarkerTo cancels the old one before creating
     * another, and the alert-clear path cancels it and sets the field to null.
     */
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
    /**
     * showMarkerById walks this list and opens each marker whose title equals the matching cameras
     * row index.
     */
    public final List<Marker> markers = new ArrayList<>();
    /**
     * onCreate fills it with fixed ids that become the ads test-device list.
     */
    public List<String> historyList = new ArrayList<>();
    /**
     * While true, processLocation moves the camera on each update; followDisabled or a pending
     * marker link turn it off, and resetSheet turns it back on.
     */
    public boolean isAutoCenter = true;
    /**
     * With directionWindowMax this bounds the heading difference in degrees for a camera to alert;
     * processLocation widens both to ±65 once an alert matches and restores ±25 when it clears.
     */
    public float directionWindowMin = -25.0F;
    public float cameraTilt = 0.0F;
    /**
     * Zoom used by every camera move; processLocation replaces it with savedZoom once when
     * savedZoomPending is set and follow is not disabled.
     */
    public float cameraZoom = 13.0F;
    public int distanceFromRefresh = 3801;
    public String text12 = "";
    public String text13 = "";
    public String startServerUrl;
    public String fallbackServerUrl;
    public String serverUrl;
    /**
     * Theme processLocation should apply, dispatched as 1 night style, 2 day style and 3 night map
     * type; currentMode holds the one applied, and the theme methods copy this value into it.
     */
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
    public CameraCallback cameraMoveListener;

    static {
        ZERO_INDEX = 0;
    }

    public Main_Activity() {
        // startServerUrl and serverUrl share one starting value, and fallbackServerUrl takes
        // backupServerUrl. onCreate sets serverUrl and fallbackServerUrl, the URL a network retry
        // switches to, from the string resources before any request.
        String s = startServerUrl = defaultServerUrl;
        fallbackServerUrl = backupServerUrl;
        serverUrl = s;
        // The two modes start different, so the first location update in processLocation sees them
        // differ and applies the night style for mode 1.
        defaultMode = 1;
        currentMode = 0;
        extras = new Bundle();
        text14 = "";
        flag72 = false;
        // The detail strings start as empty strings, the same value clearInfoPanel resets them to,
        // so they are non-null from the start.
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
        // One callback instance serves every animated move; moveCamera wraps this same object in a
        // new CameraCallbackHolder each time.
        cameraMoveListener = new CameraCallback();
    }

    /**
     * Every detail field is emptied and hidden with View.GONE, so it takes no
     * layout space. The cached contact and detail strings are reset to empty, which keeps the old
     * marker's data from showing on the next one.
     */
    public static void clearInfoPanel(Main_Activity main) {
        // Each of the ten comment slots has a text, a time, an author, an avatar and a context
        // button, and all five parts are reset for every slot.
        main.comment1Text.setText("");
        main.comment2Text.setText("");
        main.comment3Text.setText("");
        main.comment4Text.setText("");
        main.comment5Text.setText("");
        main.comment6Text.setText("");
        main.comment7Text.setText("");
        main.comment8Text.setText("");
        main.comment9Text.setText("");
        main.comment10Text.setText("");

        main.time1Text.setText("");
        main.time2Text.setText("");
        main.time3Text.setText("");
        main.time4Text.setText("");
        main.time5Text.setText("");
        main.time6Text.setText("");

        main.time7Text.setText("");
        main.time8Text.setText("");
        main.time9Text.setText("");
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

        // Avatars go back to the empty drawable, so neither a loaded photo nor a letter circle
        // drawn by loadAvatar stays in the slot for the next marker.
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

        main.comment1Text.setVisibility(View.GONE);
        main.comment2Text.setVisibility(View.GONE);
        main.comment3Text.setVisibility(View.GONE);
        main.comment4Text.setVisibility(View.GONE);
        main.comment5Text.setVisibility(View.GONE);
        main.comment6Text.setVisibility(View.GONE);
        main.comment7Text.setVisibility(View.GONE);
        main.comment8Text.setVisibility(View.GONE);
        main.comment9Text.setVisibility(View.GONE);
        main.comment10Text.setVisibility(View.GONE);
        main.time1Text.setVisibility(View.GONE);
        main.time2Text.setVisibility(View.GONE);
        main.time3Text.setVisibility(View.GONE);
        main.time4Text.setVisibility(View.GONE);
        main.time5Text.setVisibility(View.GONE);
        main.time6Text.setVisibility(View.GONE);

        main.time7Text.setVisibility(View.GONE);
        main.time8Text.setVisibility(View.GONE);
        main.time9Text.setVisibility(View.GONE);
        main.time10Text.setVisibility(View.GONE);

        main.author1Text.setVisibility(View.GONE);
        main.author2Text.setVisibility(View.GONE);
        main.author3Text.setVisibility(View.GONE);
        main.author4Text.setVisibility(View.GONE);
        main.author5Text.setVisibility(View.GONE);
        main.author6Text.setVisibility(View.GONE);
        main.author7Text.setVisibility(View.GONE);
        main.author8Text.setVisibility(View.GONE);
        main.author9Text.setVisibility(View.GONE);
        main.author10Text.setVisibility(View.GONE);

        main.avatar1Image.setVisibility(View.GONE);
        main.avatar2Image.setVisibility(View.GONE);
        main.avatar3Image.setVisibility(View.GONE);
        main.avatar4Image.setVisibility(View.GONE);
        main.avatar5Image.setVisibility(View.GONE);
        main.avatar6Image.setVisibility(View.GONE);
        main.avatar7Image.setVisibility(View.GONE);
        main.avatar8Image.setVisibility(View.GONE);
        main.avatar9Image.setVisibility(View.GONE);
        main.avatar10Image.setVisibility(View.GONE);

        // Context buttons are only hidden here; their text is left as it was.
        main.context1Button.setVisibility(View.GONE);
        main.context2Button.setVisibility(View.GONE);
        main.context3Button.setVisibility(View.GONE);
        main.context4Button.setVisibility(View.GONE);
        main.context5Button.setVisibility(View.GONE);
        main.context6Button.setVisibility(View.GONE);
        main.context7Button.setVisibility(View.GONE);
        main.context8Button.setVisibility(View.GONE);
        main.context9Button.setVisibility(View.GONE);
        main.context10Button.setVisibility(View.GONE);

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
     * Static helper so code holding only the activity can post a ShareMarkerTask carrying status
     * to the UI thread.
     */
    public static void postStatusOnUiThread(Main_Activity s, String status) {
        s.runOnUiThread(new ShareMarkerTask(s, status));
    }

    /**
     * Posts a DismissDialogRunnable for pd with mode 0 to the UI thread, where dialogs have to be
     * handled.
     */
    public static void dismissProgressOnUiThread(Main_Activity s, ProgressDialog pd) {
        s.runOnUiThread(new DismissDialogRunnable(pd, 0));
    }

    /**
     * Derives the id sent as reg_id at registration and as user_id in the user count: (baseSeed +
     * serial + 777) * 12 + 1,000,000. With baseSeed 123 and no digits in Build.SERIAL that is (123
     * + 0 + 777) * 12 + 1,000,000 = 1,010,800. computeUserId mixes the same two inputs with other
     * constants, so the two ids differ for one device.
     */
    public static String buildDeviceId(Main_Activity s) {
        long baseSeed = s.getBaseSeed();
        long serial = 0L;
        try {
            String buildSerial = Build.SERIAL;
            if (buildSerial != null) {
                // Non-digits are stripped first; a serial with no digits leaves an empty string,
                // whose parse throws NumberFormatException and keeps serial at 0.
                serial = Long.parseLong(buildSerial.replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException numberFormatException) {
        }
        return String.valueOf((baseSeed + serial + 777L) * 12L + 1000000L);
    }

    /**
     * Each call counts one attempt. While networkRetries is below 5, serverUrl is pointed at
     * fallbackServerUrl and the registration is sent again, unless the activity is finishing;
     * after that only the toast appears. The fallback does not change between calls, so every
     * retry goes to the same server.
     */
    public static void retryNetworkRequest(Main_Activity b) {
        if (b.networkRetries < 5) {
            b.serverUrl = b.fallbackServerUrl;
            if (!b.isFinishing()) {
                RegistrationRequest.requestRegistration(b.new RegistrationRequest());
            }
        } else {
            b.showMessageOnUi(b.getResources().getString(R.string.toast_not_network));
        }
        b.networkRetries++;
    }

    /**
     * Asks Firebase Messaging for the current push token asynchronously; the result, or the
     * failure, arrives in UserTokenCallback.
     */
    public static void fetchPushToken(Main_Activity b) {
        Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();
        tokenTask.addOnCompleteListener(new UserTokenCallback(b));
    }

    /**
     * Points the alert circle and a fresh pulse animation at target. The earlier animator is
     * cancelled first, so the old pulse stops even when the map is null and no new animator is
     * made.
     */
    public final void moveMarkerTo(LatLng target) {
        boolean isMarkerMove;
        boolean isMapNotNull;

        if (markerAnimator != null) {
            markerAnimator.cancel();
        }

        isMarkerMove = activeRoute != null;
        if (isMarkerMove) {
            try {
                activeRoute.delegate.setCenter(target);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        isMapNotNull = map != null;
        if (isMapNotNull) {
            try {
                // createPulseAnimator reads the map's zoom; a NullPointerException there is
                // swallowed and leaves markerAnimator holding the animator cancelled above.
                markerAnimator = createPulseAnimator(new CircleAnimationUpdateListener(this, target));
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Returns the MD5 digest of the ANDROID_ID string as 32 uppercase hex characters, or an empty
     * string when MD5 is unavailable; getBytes uses the platform default charset.
     */
    public final String getHashedDeviceId() {
        String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String identifier = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(android_id.getBytes());
            byte arrayOfEncodeByteToString[] = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            // Masking with 0xFF turns the signed byte into 0 to 255, so a byte of -1 prints as FF
            // instead of a sign-extended value.
            for (byte anArrayOfEncodeByteToString : arrayOfEncodeByteToString)
                hexString.append(String.format("%02X", 0xFF & anArrayOfEncodeByteToString));
            identifier = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return identifier.toUpperCase();
    }

    /**
     * Does nothing while isSoundAvailable is false.
     */
    public final void playAlertSound() {
        if (isSoundAvailable) {
            // SoundPool.play takes sound id, left and right volume, priority, loop and rate: volume
            // 0.1 on both sides, priority 1, no loop (played once) and normal rate 1.0.
            soundPool.play(alertSoundId, 0.1f, 0.1f, 1, 0, 1f);
        }
    }

    /**
     * Applies the day map style with black text on the four speed labels and the colorDay
     * background. currentMode is assigned first inside the try, so processLocation stops
     * re-applying the theme once this has run, whether or not the later calls succeed; a null map
     * or view ends the rest silently.
     */
    public final void applyDayTheme() {
        RelativeLayout root;
        int dayBg, textColor;

        textColor = ContextCompat.getColor(Main_Activity.this, R.color.colorBlack);
        dayBg = ContextCompat.getColor(this, R.color.colorDay);
        root = (RelativeLayout) findViewById(R.id.main_activity);

        try {
            currentMode = defaultMode;
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.day_style_json));

            currentSpeedText.setTextColor(textColor);
            infoLabel.setTextColor(textColor);
            avtoDoriaTextView.setTextColor(textColor);
            speedText.setTextColor(textColor);
            root.setBackgroundColor(dayBg);
        } catch (NullPointerException npe) {
        }
    }

    /**
     * Shows the picked image in a dialog before upload; OK goes to MarkerImageUploadListener and
     * Cancel to the shared CancelDialogListener.DISMISS_MAIN instance.
     */
    public final void showImageSelectDialog() {
        AlertDialog.Builder dialogBuilder;
        View dialogView;
        ImageView imagePreview;

        File imageFile = new File(imagePath);

        dialogBuilder = new AlertDialog.Builder(this);
        dialogView = View.inflate(Main_Activity.this, R.layout.dialog_image_select, null);
        imagePreview = (ImageView) dialogView.findViewById(R.id.imageSelect);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle(R.string.image_select);

        dialogBuilder.setPositiveButton(R.string.ok_button_text, new MarkerImageUploadListener(this));
        dialogBuilder.setNegativeButton(R.string.cancel_button_text,
                CancelDialogListener.DISMISS_MAIN);

        // The preview is decoded at full size, and only when the file exists; otherwise the dialog
        // opens with an empty preview.
        if (imageFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            imagePreview.setImageBitmap(bitmap);
        }

        dialogBuilder.create().show();
    }

    /**
     * Night variant that changes the map type instead of loading a style JSON; the text turns
     * white and the background colorNight, as in applyNightStyle, and currentMode is set first in
     * the same way.
     */
    public final void applyNightMapType() {
        RelativeLayout root;
        int nightBg, textColor;

        textColor = ContextCompat.getColor(Main_Activity.this, R.color.colorWhite);
        nightBg = ContextCompat.getColor(this, R.color.colorNight);
        root = (RelativeLayout) findViewById(R.id.main_activity);

        try {
            currentMode = defaultMode;
            map.setMapType(4);

            currentSpeedText.setTextColor(textColor);
            infoLabel.setTextColor(textColor);
            avtoDoriaTextView.setTextColor(textColor);
            speedText.setTextColor(textColor);
            root.setBackgroundColor(nightBg);
        } catch (NullPointerException npe) {
        }
    }

    // The first update moves the camera directly; later ones animate it with the listener attached.
    public final void moveCamera(LatLng coords, float bearing, float zoom, float pitch) {
        if (map != null) {
            try {
                if (cameraUpdateCount == 0) {
                    // The first move uses the cameraZoom field rather than the zoom argument, and
                    // ignores bearing and pitch.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(coords, cameraZoom));
                    cameraUpdateCount++;
                } else {
                    CameraPosition position = new CameraPosition(coords, zoom, pitch, bearing);
                    IObjectWrapper cameraUpdate;
                    try {
                        cameraUpdate = CameraUpdateFactory.getDelegate().newCameraPosition(position);
                        // CameraPosition takes target, zoom, tilt and bearing in that order, so
                        // the pitch argument becomes the tilt.
                        Objects.requireNonNull(cameraUpdate, "null reference");
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    // The animated move is applied only while isMarkerPlaced is false. Once it is
                    // set here, later calls build the update but do not send it until the move
                    // finishes or is cancelled (CancelableCallbackStub clears the flag).
                    if (!isMarkerPlaced) {
                        isMarkerPlaced = true;
                        try {
                            map.delegate.animateCamera(cameraUpdate, cameraMoveListener == null ? null : new CameraCallbackHolder(cameraMoveListener));
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        // Counted only when an animated move is really sent.
                        cameraUpdateCount++;
                    }
                }
            } catch (NullPointerException ignored) {}
        }
    }

    /**
     * Same steps as applyDayTheme with the night style JSON, white text and the colorNight
     * background; processLocation calls it for defaultMode 1.
     */
    public final void applyNightStyle() {
        RelativeLayout root;
        int nightBg, textColor;

        textColor = ContextCompat.getColor(Main_Activity.this, R.color.colorWhite);
        nightBg = ContextCompat.getColor(this, R.color.colorNight);
        root = (RelativeLayout) findViewById(R.id.main_activity);

        try {
            currentMode = defaultMode;
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.night_style_json));

            currentSpeedText.setTextColor(textColor);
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

        // One degree of latitude counts as 111.134 km. Two points 0.01 degrees apart in latitude
        // give 1.11134 km, which becomes 111134 after the metre and hundredths scaling, and rounds
        // and divides back to 1111.34 m.
        latKm = (lat1 - lat2) * 111.134;

        avgLatRad = Math.toRadians((lat1 + lat2) / 2.0);
        // A degree of longitude is 111.319 km times the cosine of the mean latitude; at 60 degrees
        // the cosine is 0.5, so 0.01 degrees east is about 556.6 m.
        lngKm = Math.cos(avgLatRad) * ((lng1 - lng2) * 111.319);

        return Math.round(Math.sqrt(Math.pow(lngKm, 2.0) + Math.pow(latKm, 2.0)) * 1000.0 * 100.0) / 100.0;
    }

    /**
     * Leaves follow mode: both tracking flags off and tilt back to 0, then a move to the user's
     * position. Once moveCamera has sent its first update, the flat tilt and the bearing reach the
     * map.
     */
    public final void resetCameraTarget() {
        try {
            isFirstFix = false;
            isCameraTracking = false;
            cameraTilt = 0f;
            moveCamera(new LatLng(userLat, userLng), cameraBearing, cameraZoom, cameraTilt);
        } catch (NullPointerException npe) {
        }
    }

    /**
     * Connects a BillingClient whose purchase-update listener ignores every update; purchases are
     * read only by the subscription query after setup, through PurchasesUpdateListener.
     */
    public final void setupBillingClient() {
        PurchasesUpdatedListener o = (billingResult, purchases) -> {};

        BillingClient client = BillingClient.newBuilder(this).enablePendingPurchases().setListener(o).build();
        billingClient = client;

        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult s) {

                // Response code 0 is BillingResponseCode.OK; any other setup result skips the
                // query and leaves isBillingError as it was.
                if (s.getResponseCode() == 0) {
                    try {
                        billingClient.queryPurchasesAsync("subs",
                                new PurchasesUpdateListener(Main_Activity.this));
                    } catch (NullPointerException ignored) {
                        isBillingError = true;
                    }
                }
            }

            // A disconnect is ignored: billingClient stays assigned and no new connection is
            // started here.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    public Button fab_compass;
    /**
     * Row of cameras and markerOwners shown in the sheet; finishMarker reuses it as the title of
     * the marker it adds back.
     */
    public int selectedMarkerRow;
    public boolean hasLocation;
    public int selectedMarkerAge;
    public TextView sheetNameText;
    /**
     * Fields ending in 1 hold the section average speed for updateSecondarySpeed; the unsuffixed
     * tracked_, accumulated_, jobElapsed and speed fields do the same for the zone in
     * updateSpeedLabel.
     */
    public double tracked_lat1;
    public TextView sheetSpeedText;
    public boolean errorDetection1;
    public double tracked_lng1;
    public TextView sheetTimeText;
    public double new_tracked_lat1;
    public TextView sheetAuthorText;
    public double new_tracked_lng1;
    public TextView sheetConfirmCountText;
    public boolean errorDetection2;
    public double accumulated_distance1;
    public TextView repostCountText;
    public boolean check;
    public double jobElapsed1;
    public ImageView iconImage;
    public double speed1;
    public long tracked_elapsed1;
    public float zoom_now;
    public double tracked_lat;
    public double tracked_lng;
    public double new_tracked_lat;
    public boolean isAdminMarker;
    public double new_tracked_lng;
    public boolean isFarFromUser;
    public double accumulated_distance;
    public double jobElapsed;
    public int markerIconMode;
    public boolean onback;
    public int zoneSpeedWidthClass;
    public double speed;
    public Marker currentMarker;
    public int sectionSpeedWidthClass;
    public long tracked_elapsed;
    public String imageName;
    public boolean make_toast;
    /**
     * Speed at or above which processLocation speaks or beeps during an alert, and above which
     * updateSpeedLabel colours the zone average.
     */
    public float speedWarningThreshold;
    /**
     * With make_toast, a one-shot flag for ensureLocationReady: once set, the matching runnable is
     * not posted again.
     */
    public boolean initialLoadCamera;
    public int clickSoundId;
    public float tilt_now;
    public double distans;
    public TextView infoText;
    public boolean turning_avto;
    public boolean useImperialUnits;
    public String currentUnit;
    /**
     * Counts playSoundStep calls during one alert; processLocation resets it and nextBeepCall to 0
     * when the alert clears.
     */
    public int beepCallCount;
    public boolean isTracking;
    public int nextBeepCall;
    public boolean isDrawerOpen;
    public ImageView compassImage;
    public ImageView mapTypeImage;
    public EditText commentInput;
    /**
     * With isDrawerOpen, decides in the two speed updaters whether fab_compass is shown while not
     * tracking.
     */
    public boolean mapInicialization;
    public String markerUserId;
    public int markerCategory;
    public int markerId;
    /**
     * Text for showPendingMessage; an empty string means there is nothing to show, and showing it
     * does not clear it.
     */
    public String pendingMessage = "";
    public boolean isCommentOpening;
    public String messageId;
    public String markerIdText;
    public String latitudeText;
    public String linkText;

    /**
     * Holds only an OkHttpClient, with no link back to the activity, unlike most holders here.
     */
    public class ClientHolder {
        public OkHttpClient client = new OkHttpClient();
    }

    /**
     * Enters follow mode: both tracking flags on and a 50 degree tilt, then a move to the user's
     * position with the current bearing and zoom.
     */
    public final void moveToCurrentPosition() {
        try {
            isFirstFix = true;
            isCameraTracking = true;
            cameraTilt = 50.0f;
            moveCamera(new LatLng(userLat, userLng), cameraBearing, cameraZoom, cameraTilt);
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Writes a JPEG at quality 20 to one fixed file in the cache directory, so each call
     * overwrites the previous result, and returns that File. isThumbnail picks a 250 by 250 centre
     * crop; otherwise the longer side is capped at 1800 px.
     */
    public File saveCompressedImage(String filePath, boolean isThumbnail) {
        File f = null;
        Bitmap source = null;
        try {
            f = new File(getCacheDir() + File.separator + "12345.jpg");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            if (isThumbnail) {

                source = BitmapFactory.decodeFile(filePath);

                // Crop to a centered square before scaling down to a thumbnail
                int targetMinSide = Math.min(source.getWidth(), source.getHeight());
                // The crop takes the shorter side as the square and centres it: a 4000 by 3000
                // photo gives a 3000 square starting at x 500, y 0, which is then scaled to 250 by
                // 250.
                Bitmap cropped = Bitmap.createBitmap(
                        source,
                        (source.getWidth() - targetMinSide) / 2,
                        (source.getHeight() - targetMinSide) / 2,
                        targetMinSide,
                        targetMinSide
                );


                // createBitmap can return the source itself when the crop covers all of it, and
                // recycling it then would destroy the crop as well, so the source is freed only
                // when a new bitmap was made.
                if (cropped != source) {
                    source.recycle();
                }

                source = Bitmap.createScaledBitmap(cropped, 250, 250, false);
                source.compress(Bitmap.CompressFormat.JPEG, 20, baos);

            } else {

                source = BitmapFactory.decodeFile(filePath);

                // Limit the longer side to 1800 px, keeping the aspect ratio
                int size = Math.max(source.getWidth(), source.getHeight());
                // A 4000 by 3000 image becomes 1800 by 1350, since 1800 / (4000 / 3000) rounds to
                // 1350; 3000 by 4000 becomes 1350 by 1800, a square becomes 1800 by 1800, and an
                // image whose longer side is 1800 or less is kept as it is.
                if (size > 1800) {
                    if (source.getWidth() > source.getHeight()) {
                        int w = 1800;
                        int h = (int) Math.round(w / (source.getWidth() / (double) source.getHeight()));
                        source = Bitmap.createScaledBitmap(source, w, h, false);
                    } else if (source.getHeight() > source.getWidth()) {
                        int h = 1800;
                        int w = (int) Math.round(h / (source.getHeight() / (double) source.getWidth()));
                        source = Bitmap.createScaledBitmap(source, w, h, false);
                    } else {
                        source = Bitmap.createScaledBitmap(source, 1800, 1800, false);
                    }
                }

                source.compress(Bitmap.CompressFormat.JPEG, 20, baos);
            }
            byte[] imageBytes = baos.toByteArray();


            // try-with-resources closes the stream even if the write fails; that failure then
            // reaches the outer catch, which deletes the file.
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write(imageBytes);
                fos.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A failed compression leaves no earlier image behind to be uploaded in its place.
            if (f != null) {
                f.delete();
            }
        }
        // After a failure the returned File still names the cache path, which no longer exists.
        return f;
    }

    /**
     * Posts MainToastRunnable with the message to the UI thread only when pendingMessage is not
     * empty.
     */
    public final void showPendingMessage() {
        if (!pendingMessage.equals("")) {
            runOnUiThread(new MainToastRunnable(this, pendingMessage));
        }
    }

    /**
     * Buckets the shown number by digit count, below 10 as 1, below 100 as 10, else 100, and sets
     * the view width from that bucket's dimension. The layout changes only when the bucket differs
     * from the cached one: in slot 2, going from 57 to 63 keeps bucket 10 and touches nothing,
     * while 99 to 104 switches to the 100 width.
     */
    public final void adjustTextWidth(double shownSpeed, TextView speedView, int slot) {
        int widthClass = 0;
        // slot 1 caches its bucket in sectionSpeedWidthClass and slot 2 in zoneSpeedWidthClass. Any other slot starts
        // from 0, caches nothing and resets the width on every call.
        if (slot == 1) {
            widthClass = sectionSpeedWidthClass;
        } else if (slot == 2) {
            widthClass = zoneSpeedWidthClass;
        }

        // With no layout params the width is left alone, but the cache for slots 1 and 2 is still
        // written back below.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) speedView.getLayoutParams();

        if (params != null) {

            if (shownSpeed < 10) {
                if (widthClass != 1) {
                    // slot 2 takes the _avtodor widths; the other callers take the plain ones.
                    if (slot == 2) {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_1_avtodor);
                    } else {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_1);
                    }
                    speedView.setLayoutParams(params);
                    widthClass = 1;
                }
            } else if (shownSpeed < 100) {
                if (widthClass != 10) {
                    if (slot == 2) {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_10_avtodor);
                    } else {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_10);
                    }
                    speedView.setLayoutParams(params);
                    widthClass = 10;
                }
            } else {
                if (widthClass != 100) {
                    if (slot == 2) {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_100_avtodor);
                    } else {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_100);
                    }
                    speedView.setLayoutParams(params);
                    widthClass = 100;
                }
            }
        }

        if (slot == 1) {
            sectionSpeedWidthClass = widthClass;
        } else if (slot == 2) {
            zoneSpeedWidthClass = widthClass;
        }
    }

    /**
     * runOnUiThread runs the toast at once when called on the UI thread and posts it from any
     * other thread, so background callbacks can call this directly.
     */
    public final void showMessageOnUi(String mess) {
        runOnUiThread(new MainToastRunnable(this, mess));
    }

    /**
     * A threshold of 0 leaves the colour untouched. Otherwise the value must be strictly above it:
     * with threshold 60, 61 turns colorButton1 and 60 gets the theme colour.
     */
    public final void highlightIfAbove(double value, double threshold, TextView view) {
        if (threshold == 0) return;
        if (value > threshold) {
            view.setTextColor(ContextCompat.getColor(this, R.color.colorButton1));
        } else {
            setTextColorByTheme(view);
        }
    }

    /**
     * Called once per alerting update. The first sound plays at full volume and can be forced past
     * the speed checks; repeats play at 0.8 volume and only while currentSpeed is at least 20 and
     * at least limit.
     */
    public final void playSoundStep(boolean force, int firstBeepCall, int currentSpeed, int limit) {
        beepCallCount++;
        if (beepCallCount == firstBeepCall) {
            if (alertPlayer != null) {
                alertPlayer.setVolume(1.0f, 1.0f);
            }
            if (force) {
                playBeeper();
            } else if (currentSpeed >= 20) {
                if (currentSpeed >= limit) {
                    playBeeper();
                }
            }
            // The parameter sets the start: the first sound plays on call number firstBeepCall, and a
            // repeat is booked four calls later. With firstBeepCall 3 the sound plays on call 3, then 7,
            // 12, 17 and so on.
            this.nextBeepCall = firstBeepCall + 4;
        } else if (beepCallCount == this.nextBeepCall) {
            // If the speed checks fail on the booked call, nextBeepCall is not moved, so
            // beepCallCount passes it and no further repeat plays until processLocation resets
            // both counters.
            if (currentSpeed >= 20) {
                if (currentSpeed >= limit) {
                    if (alertPlayer != null) {
                        alertPlayer.setVolume(0.8f, 0.8f);
                    }
                    playBeeper();
                    this.nextBeepCall += 5;
                }
            }
        }
    }

    /**
     * True only when termsofuse is stored as 1; a missing key or any other value means not
     * accepted.
     */
    public final boolean isTermsAccepted() {
        return preferences.contains("termsofuse") && preferences.getInt("termsofuse", 0) == 1;
    }

    /**
     * Needs a network connection; without one nothing happens and both one-shot flags stay false,
     * so the next call tries again.
     */
    public final void ensureLocationReady() {
        if (isNetworkAvailable()) {
            if (!make_toast) {
                refreshOnUiThread();
                make_toast = true;
            }

            if (!initialLoadCamera) {
                runOnUiThread(new AdLoadRunnable(this, 1));
                initialLoadCamera = true;
            }
        }
    }

    /**
     * Sets hasLocation before the check starts, unlike requestLocation, which clears it, and sends
     * the result to SettingsListener with code 1. The request asks neither to always show the
     * dialog nor for BLE.
     */
    public final void requestLocationUpdates() {
        hasLocation = true;


        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        // Without locationRequest, the settings check runs with an empty request list.
        if (locationRequest != null) {
            locationRequests.add(locationRequest);
        }

        new StandInSettingsClient(this).checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).setAlwaysShow(false).setNeedBle(false).build()).addOnCompleteListener(new SettingsListener(this, 1));
    }

    public final void resetState() {

    }

    /**
     * Returns false while any nearby camera is marked passed or lies within alertRadiusMeters, so
     * processLocation does not rebuild nearbyCameras and reset the passed marks during an alert.
     * With radius 250, a camera at 180 m blocks the rebuild; a null cameraDistances allows it.
     */
    public final boolean canRefreshNearby() {
        boolean result = true;
        if (cameraDistances != null) {
            for (int[] arr : cameraDistances) {
                if (arr[1] == 1) {
                    result = false;
                }
                if (arr[0] < alertRadiusMeters) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Average speed over the zone since its start: each call adds the segment from the previous
     * position, so the total is path length rather than straight-line distance, and divides it by
     * seconds since the start. A zero tracked_lat means not started, so the first call only
     * records the start point and time.
     */
    public void updateSpeedLabel() {
        if (isTracking) {
            if (tracked_lat == 0.0) {
                tracked_lat = userLat;
                tracked_lng = userLng;
                tracked_elapsed = System.currentTimeMillis();
            } else {
                new_tracked_lat = userLat;
                new_tracked_lng = userLng;
                accumulated_distance = Math.round((accumulated_distance
                        + calculateDistanceMeters(tracked_lat, tracked_lng, new_tracked_lat, new_tracked_lng)) * 100) / 100.0;
                jobElapsed = System.currentTimeMillis() - tracked_elapsed;
                jobElapsed = Math.round(jobElapsed * 1000) / 1000.0;
                jobElapsed = jobElapsed / 1000.0;
                // speed is in metres per second: 500 m over 25 s gives 20 m/s.
                speed = accumulated_distance / jobElapsed;

                // A zero average, for example before any movement, leaves the label text and
                // visibility as they were.
                if (speed != 0) {
                    speedText.setVisibility(View.VISIBLE);

                    int speed_show;
                    if (!useImperialUnits) {
                        // km/h is m/s times 3.6, so 20 m/s shows ≈72; after the first 30 s one is
                        // added, so 25 m/s at 40 s shows 91 rather than 90.
                        if (jobElapsed <= 30) {
                            long roundedKmh = Math.round(speed * 3.6);
                            speed_show = (int) (roundedKmh);
                        } else {
                            speed_show = (int) (Math.round(speed * 3.6) + 1);
                        }
                    } else {
                        // 2.2374 turns m/s into mph, so 20 m/s shows 45.
                        long roundedMph = Math.round(speed * 2.2374);
                        speed_show = (int) (roundedMph);
                    }

                    String speedLabelText;
                    speedLabelText = "≈" + speed_show;

                    speedText.setText(speedLabelText);
                    double shownSpeedValue = (double) speed_show;

                    adjustTextWidth(shownSpeedValue, speedText, 2);
                    highlightIfAbove(shownSpeedValue, speedWarningThreshold, speedText);
                }
                // The end of this segment becomes the start of the next, so each call adds only
                // the newest step.
                tracked_lat = new_tracked_lat;
                tracked_lng = new_tracked_lng;
            }
        } else if (!mapInicialization && isDrawerOpen) {
            // Not tracking: the compass button is shown when the map is not initializing and the
            // drawer is open.
            fab_compass.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Destroys the banner and empties and hides both it and its adsmain container; adView stays
     * assigned, so the null checks in onResume, onPause and onConfigurationChanged still find it.
     */
    public final void hideAds() {
        if (!isFinishing()) {
            if (adView != null) {
                LinearLayout adviewxx = findViewById(R.id.adsmain);
                adView.destroy();
                adView.setVisibility(View.GONE);
                adView.setEnabled(false);
                adView.removeAllViews();
                adviewxx.setVisibility(View.GONE);
                adviewxx.setEnabled(false);
                adviewxx.removeAllViews();
            }
        }
    }

    /**
     * Section counterpart of updateSpeedLabel with its own fields ending in 1, a ~ prefix and
     * width slot 1; unlike the zone readout it does not colour the value against
     * speedWarningThreshold.
     */
    public void updateSecondarySpeed() {
        if (isTracking) {
            if (tracked_lat1 == 0.0) {
                tracked_lat1 = userLat;
                tracked_lng1 = userLng;
                tracked_elapsed1 = System.currentTimeMillis();
            } else {
                new_tracked_lat1 = userLat;
                new_tracked_lng1 = userLng;
                accumulated_distance1 = Math.round((accumulated_distance1
                        + calculateDistanceMeters(tracked_lat1, tracked_lng1, new_tracked_lat1, new_tracked_lng1)) * 100) / 100.0;
                jobElapsed1 = System.currentTimeMillis() - tracked_elapsed1;
                jobElapsed1 = Math.round(jobElapsed1 * 1000) / 1000.0;
                jobElapsed1 = jobElapsed1 / 1000.0;
                speed1 = accumulated_distance1 / jobElapsed1;

                if (speed1 != 0) {
                    avtoDoriaTextView.setVisibility(View.VISIBLE);

                    int speed_show1;
                    if (!useImperialUnits) {
                        if (jobElapsed1 <= 30) {
                            long roundedKmh1 = Math.round(speed1 * 3.6);
                            speed_show1 = (int) (roundedKmh1);
                        } else {
                            speed_show1 = (int) (Math.round(speed1 * 3.6) + 1);
                        }
                    } else {
                        long roundedMph2 = Math.round(speed1 * 2.2374);
                        speed_show1 = (int) (roundedMph2);
                    }

                    String speedText1;
                    speedText1 = "~" + speed_show1;
                    avtoDoriaTextView.setText(speedText1);
                    adjustTextWidth(speed_show1, avtoDoriaTextView, 1);
                }
                tracked_lat1 = new_tracked_lat1;
                tracked_lng1 = new_tracked_lng1;
            }
        } else if (!mapInicialization && isDrawerOpen) {
            fab_compass.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only currentMode 2, the day theme, gets black text; modes 0, 1 and 3 get white.
     */
    public final void setTextColorByTheme(TextView view) {
        if (currentMode == 2) {
            view.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        } else {
            view.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
    }

    /**
     * Opens the marker named by a shared link. latitudeText and linkText are parsed as latitude
     * and longitude, and markerIdText is matched against column 3 of cameras, the last matching
     * row winning. A text that is not a number throws NumberFormatException.
     */
    public final void showMarkerById() {
        moveCamera(new LatLng(Double.parseDouble(latitudeText), Double.parseDouble(linkText)),
                cameraBearing, cameraZoom, cameraTilt);

        progressBar.setVisibility(View.INVISIBLE);

        boolean idExst = false;
        int idx = 0;
        for (int i = 0; i < cameras.length; i++) {
            if (cameras[i][3] == Double.parseDouble(markerIdText)) {
                idExst = true;
                idx = i;
            }
        }

        // The whole marker list is walked, and every marker whose title equals the row index is
        // opened.
        if (idExst) {
            for (Marker mark : markers) {
                String markId;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    markId = mark.delegate.getTitle();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                if (Objects.equals(markId, String.valueOf(idx))) {
                    showMarkerDetails(mark);
                }
            }
        } else {
            // No row carries that id, so only a short toast is shown.
            Toast.makeText(this, R.string.marker_dont_find, Toast.LENGTH_SHORT).show();
        }
    }

    public final void playSound() {
        if (isSoundAvailable) {
            soundPool.play(clickSoundId, 0.1f, 0.1f, 1, 0, 1f);
        }
    }

    /**
     * Clears isCommentOpening so processLocation does not open the screen again, then passes
     * messageId and the server index, 1 to 3 or 0.
     */
    public final void openComments() {
        isCommentOpening = false;
        final Intent intent = new Intent(this, Comment_Activity.class);
        intent.putExtra("messageId", messageId);
        intent.putExtra("server", getServerIndex());
        progressBar.setVisibility(View.INVISIBLE);
        startActivity(intent);
    }

    /**
     * Fills the bottom sheet for a tapped marker and swaps that marker for a larger icon. The
     * marker's title gives the row, which supplies the category text, figure, age, author, confirm
     * count and icon; a load_comment.php request fetches the comments, and finishMarker later
     * undoes the swap.
     */
    public final void showMarkerDetails(Marker marker) {
        String markId;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            markId = marker.delegate.getTitle();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // The value read from the marker is parsed as a row index into both cameras and
        // markerOwners. A non-numeric value throws NumberFormatException.
        selectedMarkerRow = Integer.parseInt(markId);
        // Row layout used below: 0 category, 1 and 2 position, 3 id, 4 the figure shown with currentUnit,
        // 10 the age and star value, 12 the comment count, 13 the static flag, 14 the number shown
        // in repostCountText. markerOwners holds the owner id at 1 and the nickname at 2.
        currentLatLng = new LatLng(cameras[selectedMarkerRow][1], cameras[selectedMarkerRow][2]);

        String authorName;
        // An empty nickname shows the anonymous text; categories below 30 replace the author with
        // the admin text further down.
        if (markerOwners[selectedMarkerRow][2].equals("")) {
            authorName = getResources().getString(R.string.anonim_text);
        } else {
            authorName = markerOwners[selectedMarkerRow][2];
        }

        String speedLimitText = "";
        String timeText;

        if (authorName.equals("")) {
            timeText = formatTimeAgo((int) (cameras[selectedMarkerRow][10]));
        } else {
            // The comma separates the age from the author name shown after it.
            timeText = formatTimeAgo((int) (cameras[selectedMarkerRow][10])) + ",";
        }

        // Column 4 is rounded; 0 means no figure and leaves the text empty, while 60 gives 60, a
        // space and currentUnit.
        if (Math.round(cameras[selectedMarkerRow][4]) != 0) {
            speedLimitText = Math.round(cameras[selectedMarkerRow][4]) + " " + currentUnit;
        }

        String categoryName = "";
        selectedMarkerAge = (int) cameras[selectedMarkerRow][10];

        int storedConfirmCount;
        int confirmCount;

        // These 13 codes are the same stationary group that addMarker, getMarkerIcon and
        // getMarkerBitmap treat together.
        boolean isStationaryCamera = (int) cameras[selectedMarkerRow][0] == 1 |
                (int) cameras[selectedMarkerRow][0] == 3 |
                (int) cameras[selectedMarkerRow][0] == 4 |
                (int) cameras[selectedMarkerRow][0] == 6 |
                (int) cameras[selectedMarkerRow][0] == 7 |
                (int) cameras[selectedMarkerRow][0] == 8 |
                (int) cameras[selectedMarkerRow][0] == 12 |
                (int) cameras[selectedMarkerRow][0] == 13 |
                (int) cameras[selectedMarkerRow][0] == 14 |
                (int) cameras[selectedMarkerRow][0] == 16 |
                (int) cameras[selectedMarkerRow][0] == 17 |
                (int) cameras[selectedMarkerRow][0] == 18 |
                (int) cameras[selectedMarkerRow][0] == 26;

        {
            // A code outside every branch leaves categoryName empty, so the sheet shows no name.
            if (isStationaryCamera) {
                categoryName = getResources().getString(R.string.marker_stac_camera);
            } else if ((int) cameras[selectedMarkerRow][0] == 2) {
                categoryName = getResources().getString(R.string.marker_stac_mul);
            } else if ((int) cameras[selectedMarkerRow][0] == 5) {
                categoryName = getResources().getString(R.string.marker_stac_avtodoria);
            } else if ((int) cameras[selectedMarkerRow][0] == 9) {
                categoryName = getResources().getString(R.string.marker_stac_post);
            } else if ((int) cameras[selectedMarkerRow][0] == 10) {
                categoryName = getResources().getString(R.string.marker_stac_svetofor);
            } else if ((int) cameras[selectedMarkerRow][0] == 11) {
                categoryName = getResources().getString(R.string.marker_stac_avtouragan);
            } else if ((int) cameras[selectedMarkerRow][0] == 25) {
                categoryName = getResources().getString(R.string.marker_stac_platon);
            } else if ((int) cameras[selectedMarkerRow][0] == 29) {
                categoryName = getResources().getString(R.string.marker_stac_vesi);
            } else if ((int) cameras[selectedMarkerRow][0] == 30) {
                categoryName = getResources().getString(R.string.marker_mobile_camera);
            } else if ((int) cameras[selectedMarkerRow][0] == 40) {
                categoryName = getResources().getString(R.string.marker_mobile_dps);
            } else if ((int) cameras[selectedMarkerRow][0] == 45) {
                categoryName = getResources().getString(R.string.marker_mobile_zona);
            } else if ((int) cameras[selectedMarkerRow][0] == 50) {
                categoryName = getResources().getString(R.string.marker_mobile_dtp);
            } else if ((int) cameras[selectedMarkerRow][0] == 60) {
                categoryName = getResources().getString(R.string.marker_mobile_vesi);
            } else if ((int) cameras[selectedMarkerRow][0] == 70) {
                categoryName = getResources().getString(R.string.marker_mobile_remont);
            } else if ((int) cameras[selectedMarkerRow][0] == 80) {
                categoryName = getResources().getString(R.string.marker_mobile_text);
            }
        }

        int markerStac = markerCategory = (int) cameras[selectedMarkerRow][0];
        storedConfirmCount = (int) cameras[selectedMarkerRow][12];
        markerId = (int) cameras[selectedMarkerRow][3];
        markerUserId = markerOwners[selectedMarkerRow][1];
        boolean staticMark = cameras[selectedMarkerRow][13] != 0;

        // Categories below 30 are stationary markers added by the administrators
        if (markerStac < 30) {
            isAdminMarker = true;
            authorName = getResources().getString(R.string.admin_text);
        } else {
            isAdminMarker = false;
        }

        // More than 15000 m between the user and the marker sets isFarFromUser.
        isFarFromUser = distanceMeters(userLat, userLng,
                currentLatLng.latitude, currentLatLng.longitude) > 15000;

        // The stored count is shown one lower when positive: 4 shows 3, while 0 stays 0.
        if (storedConfirmCount > 0) {
            confirmCount = storedConfirmCount - 1;
        } else {
            confirmCount = storedConfirmCount;
        }

        LatLng markerPosition;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            markerPosition = marker.delegate.getPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // The style 1 icon is added as currentMarker and the tapped marker removed; with a null
        // map only the removal happens.
        if (map != null) {
            MarkerOptions zoomedMarker = new MarkerOptions();
            zoomedMarker.position(markerPosition);
            zoomedMarker.icon(getMarkerIcon(markerCategory, 1, selectedMarkerAge));
            currentMarker = map.addMarker(zoomedMarker);
        }

        marker.remove();

        int behaviorState = bottomSheet.getState();
        // A hidden or expanded sheet is brought to the collapsed state; a sheet already collapsed
        // or in motion is left as it is.
        if (behaviorState == BottomSheetBehavior.STATE_HIDDEN ||
                behaviorState == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        sheetNameText.setText(categoryName);
        sheetSpeedText.setText(speedLimitText);
        sheetTimeText.setText(timeText);
        sheetAuthorText.setText(authorName);

        // Column 14 is shown only when it is non-zero.
        if (cameras[selectedMarkerRow][14] != 0) {
            repostCountText.setText(String.valueOf((int) cameras[selectedMarkerRow][14]));
        } else {
            repostCountText.setText("");
        }

        // On the user's own marker the no button reads as delete.
        if (markerUserId.equals(computeUserId())) {
            noSheetButton.setText(getResources().getString(R.string.delete_text));
        } else {
            noSheetButton.setText(getResources().getString(R.string.sheet_no_button_text));
        }

        // markerIconMode records what was shown: 0 the category bitmap, 1 the photo loaded from the
        // server, 2 the add-photo image on the owner's own marker. In case 2 the marker id is kept
        // in imageName.
        if (markerCategory < 30) {
            markerIconMode = 0;
            iconImage.setImageBitmap(getMarkerBitmap(markerCategory));
        } else {
            if (staticMark) {
                markerIconMode = 1;

                // Picasso loads the small server photo for this marker id, showing add_camera
                // until it arrives.
                RequestCreator imageRequest = Picasso.with(this)
                        .load(serverUrl + "images/marker/small/" + markerId + ".jpg");
                imageRequest.placeholder(R.drawable.add_camera);
                imageRequest.into(iconImage, null);
            } else {
                if (markerUserId.equals(computeUserId())) {
                    markerIconMode = 2;
                    iconImage.setImageResource(R.drawable.add_camera);
                    imageName = String.valueOf(markerId);
                } else {
                    markerIconMode = 0;
                    iconImage.setImageBitmap(getMarkerBitmap(markerCategory));
                }
            }
        }

        // Each call makes its own holder and client, and LoadCommentCallback receives the holder.
        final StateHolder viewModel99 = new StateHolder();
        MultipartBody.Builder formBuilder99 = new MultipartBody.Builder();
        formBuilder99.setType(MultipartBody.FORM);
        // The request posts user_id and pos_id as a form to markers/load_comment.php under serverUrl.
        formBuilder99.addFormDataPart("user_id", computeUserId());
        formBuilder99.addFormDataPart("pos_id", String.valueOf(markerId));
        MultipartBody formBody99 = formBuilder99.build();
        Request.Builder requestBuilder99 = new Request.Builder();
        requestBuilder99.url(serverUrl + "markers/load_comment.php");
        requestBuilder99.method("POST", formBody99);
        Request request99 = requestBuilder99.build();
        Call call99 = viewModel99.client.newCall(request99);
        call99.enqueue(new LoadCommentCallback(viewModel99));

        // Picks the word form by count: 1 uses name_1, 2 to 4 use name_2, and 0 or 5 and above use
        // name_3, so 3 shows 3 followed by the name_2 text.
        if (confirmCount == 0) {
            sheetConfirmCountText.setText(confirmCount + " " + getResources().getString(R.string.sheet_user_name_3));
        } else if (confirmCount == 1) {
            sheetConfirmCountText.setText(confirmCount + " " + getResources().getString(R.string.sheet_user_name_1));
        } else if (confirmCount > 1 & confirmCount < 5) {
            sheetConfirmCountText.setText(confirmCount + " " + getResources().getString(R.string.sheet_user_name_2));
        } else {
            sheetConfirmCountText.setText(confirmCount + " " + getResources().getString(R.string.sheet_user_name_3));
        }
    }

    /**
     * Posts VoiceCheckRunnable with mode 0 to the UI thread; announceMarker calls this when no
     * listed speech engine matches.
     */
    public final void showNoTtsDialog() {
        runOnUiThread(new VoiceCheckRunnable(this, 0));
    }

    public ImageView signImageView;

    /**
     * hourBucket returns this for anything outside 60 to 779 minutes, and formatTimeAgo shows the
     * day text for it.
     */
    private static final int UNKNOWN_HOURS = 13;
    public Marker cursorMarker;
    public Marker geoMarker;

    public boolean cursorMarkerAdded;
    public boolean distanceWarningShown;
    /**
     * Per-category switches read by addMarker: mobileCameraAlertsEnabled gates type 30,
     * dpsAlertsEnabled 40 and 45, textAlertsEnabled 80, weighStationAlertsEnabled 60,
     * postAlertsEnabled 9, roadworksAlertsEnabled 70 and accidentAlertsEnabled 50.
     */
    public boolean mobileCameraAlertsEnabled;
    public boolean dpsAlertsEnabled;
    public boolean textAlertsEnabled;
    public boolean weighStationAlertsEnabled;
    public boolean isCameraAnimating;
    public boolean postAlertsEnabled;
    /**
     * Set when onCreate parsed a geo URI into geoLatitude and geoLongitude; updateCursorMarker
     * adds geoMarker there and resetSheet removes it.
     */
    public boolean hasGeoPoint;
    public boolean alertPending;
    public boolean roadworksAlertsEnabled;
    public boolean altModeActive;
    public String countryCode;
    public TextView hintText;
    public TextView distanceUnitText;
    public Button actionButton;
    public int markerCount;
    public boolean isRouteComputed;
    public double lastCameraDistance;
    public int resultCode;
    public int sheetState;
    public boolean agreementAccepted;
    public boolean agreementPending;
    public boolean isLocationAvailable;
    public boolean accidentAlertsEnabled;
    public double geoLatitude;
    public double geoLongitude;
    /**
     * 2 sets a 500 m alert radius and 3 a 1000 m one, applied once by processLocation; any other
     * value keeps 250 m.
     */
    public int alertRadiusMode;
    /**
     * Gates the stationary group and types 2, 5, 10, 11, 25 and 29 in addMarker.
     */
    public boolean cameraAlertsEnabled;

    /**
     * Returns the point reached from origin after travelling distance metres along the given bearing.
     */
    public final LatLng destinationPoint(LatLng origin, double distance, double bearing) {
        // 6371009 m is used as the earth radius. From 0, 0 with 1000 m at bearing 90 the angle is
        // about 0.000157 rad, giving roughly 0, 0.008993; bearing 0 gives about 0.008993, 0. The
        // resulting longitude is not wrapped into -180 to 180.
        double earthRadius = 6371009;
        double distRad = distance / earthRadius;
        double bearRad = Math.toRadians(bearing);
        double lat1 = Math.toRadians(origin.latitude);
        double lng1 = Math.toRadians(origin.longitude);
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(distRad)
                + Math.cos(lat1) * Math.sin(distRad) * Math.cos(bearRad));
        double lng2 = lng1 + Math.atan2(Math.sin(bearRad) * Math.sin(distRad) * Math.cos(lat1),
                Math.cos(distRad) - Math.sin(lat1) * Math.sin(lat2));
        return new LatLng(Math.toDegrees(lat2), Math.toDegrees(lng2));
    }

    /**
     * Shows the progress dialog when there is no subscription (isBillingError), the ads controller
     * is set and the agreement is not yet accepted; otherwise shows the pending message directly.
     */
    public final void showAgreementOrStart() {
        // The agreement dialog is reachable only while isBillingError is set. Otherwise the pending
        // message shows at once.
        if (!isBillingError) {
            showPendingMessage();
            return;
        }
        if (agreementAccepted) {
            showPendingMessage();
            return;
        }
        if (adsController != null) {
            // The message is not shown on this path. agreementPending is set before the dialog
            // shows, and progressDialog must already exist whenever adsController is set.
            agreementPending = true;
            progressDialog.setOnShowListener(new DialogShowListener(this, "toast"));
            progressDialog.show();
        } else {
            showPendingMessage();
        }
    }

    /**
     * Whole hours elapsed for minutes in [60, 780); 13 otherwise.
     */
    public final int hourBucket(int minutes) {
        // Examples: 59 gives 13 as well, 60 and 119 give 1, 125 gives 2, 779 gives 12 and 780
        // gives 13; formatTimeAgo only calls this with 60 or more.
        int hourBucket = 0;
        if (minutes > 59 && minutes < 120) {
            hourBucket = 1;
        } else if (minutes > 119 && minutes < 180) {
            hourBucket = 2;
        } else if (minutes > 179 && minutes < 240) {
            hourBucket = 3;
        } else if (minutes > 239 && minutes < 300) {
            hourBucket = 4;
        } else if (minutes > 299 && minutes < 360) {
            hourBucket = 5;
        } else if (minutes > 359 && minutes < 420) {
            hourBucket = 6;
        } else if (minutes > 419 && minutes < 480) {
            hourBucket = 7;
        } else if (minutes > 479 && minutes < 540) {
            hourBucket = 8;
        } else if (minutes > 539 && minutes < 600) {
            hourBucket = 9;
        } else if (minutes > 599 && minutes < 660) {
            hourBucket = 10;
        } else if (minutes > 659 && minutes < 720) {
            hourBucket = 11;
        } else if (minutes > 719 && minutes < 780) {
            hourBucket = 12;
        } else {
            hourBucket = UNKNOWN_HOURS;
        }
        return hourBucket;
    }

    /**
     * Shows the terms-of-use dialog with its agreement checkbox.
     */
    public final void showUserAgreement() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_user_agreement, null);
        CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.checkAgreement);
        TextView termsLink = (TextView) dialogView.findViewById(R.id.button);
        builder.setView(dialogView);
        builder.setTitle(R.string.title_terms_of_use);
        builder.setMessage(R.string.alert_terms_of_use);
        builder.setPositiveButton(R.string.ok_button_text, NoOpDialogClickListener2.DISMISS_MAIN);
        builder.setNegativeButton(R.string.cancel_button_text, DismissDialogListener.DISMISS_MAIN);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The terms link opens the terms through TermsOpenClickListener with this dialog and mode
        // 0.
        termsLink.setOnClickListener(new TermsOpenClickListener(this, dialog, 0));
        // The positive button exists only after show(), so its listener is replaced afterwards; a
        // listener set on the button itself also stops the dialog from closing by itself when OK
        // is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new TermsCheckClickListener(this, checkBox, dialog, 0));
    }

    public final void updateCursorMarker() {
        // Nothing happens until the map is available. cursorMarkerAdded stays false, so the first call
        // after that creates the markers.
        if (map != null) {
            LatLng latLng = new LatLng(userLat, userLng);
            // cursorMarkerAdded marks that the cursor marker exists. The first call with a map creates
            // it, and later calls only move and rotate it.
            if (!cursorMarkerAdded) {
                cursorMarkerAdded = true;
                MarkerOptions options = new MarkerOptions();
                options.position(latLng);
                options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.cursor));
                // A flat marker anchored at its centre lies on the map and turns about its middle
                // when rotated to cameraBearing.
                options.flat(true);
                options.anchor(0.5F, 0.5F);
                cursorMarker = map.addMarker(options);
                try {
                    cursorMarker.delegate.setRotation(cameraBearing);
                } catch (RemoteException e) {
                    // A RemoteException from the map delegate is rethrown unchecked, so it
                    // propagates out of updateCursorMarker.
                    throw new RuntimeRemoteException(e);
                }
                // The second marker is added once, on the first call only, at geoLatitude/geoLongitude. Later
                // calls never move it.
                if (hasGeoPoint) {
                    LatLng startPos = new LatLng(geoLatitude, geoLongitude);
                    MarkerOptions endOptions = new MarkerOptions();
                    endOptions.position(startPos);
                    geoMarker = map.addMarker(endOptions);
                }
            } else {
                try {
                    // This relies on cursorMarker having been set by the first call.
                    cursorMarker.delegate.setPosition(latLng);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                try {
                    cursorMarker.delegate.setRotation(cameraBearing);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            }
        }
    }

    /**
     * Ends the zone readout: zeroing tracked_lat puts updateSpeedLabel back in its not-started
     * state, the label is emptied and hidden, and the zone alert fields are reset. zoneActive is
     * not changed here; processLocation and removeAvtodoriaClick clear it after calling this.
     */
    public void clearSpeedDisplay() {
        tracked_lng = 0;
        new_tracked_lat = 0;
        new_tracked_lng = 0;
        accumulated_distance = 0;
        tracked_lat = 0;
        jobElapsed = 0;
        speed = 0;
        tracked_elapsed = 0;
        speedText.setText("");
        speedText.setVisibility(View.GONE);
        alertPending = false;
        zoneRepeated = false;
        lastCameraDistance = 0;
        sheetState = 0;
        setTextColorByTheme(speedText);
        // Hide action button
        actionButton.setVisibility(View.GONE);
    }

    /**
     * Adds a map marker of the given type when the alert category of that type is enabled.
     */
    public final void addMarker(int type, LatLng latLng, String markerName, int ageMinutes) {

        // Builds options with markerName as the title, which drawMarkersWhenReady sets to the row
        // index, and the normal style 2 icon for the age, then adds the marker on the UI thread.
        // Types not listed, and categories whose switch is off, add nothing; lastMarker holds the
        // latest options built.
        if (
                type == 26 |
                        type == 1 |
                        type == 3 |
                        type == 4 |
                        type == 6 |
                        type == 7 |
                        type == 8 |
                        type == 12 |
                        type == 13 |
                        type == 14 |
                        type == 16 |
                        type == 17 |
                        type == 18) {

            if (cameraAlertsEnabled) {
                lastMarker = new MarkerOptions();
                lastMarker.position(latLng);
                lastMarker.title(markerName);
                lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                addMarkerOnUi(lastMarker);
            }
        } else
            if (type == 2) {
                if (cameraAlertsEnabled) {
                    lastMarker = new MarkerOptions();
                    lastMarker.position(latLng);
                    lastMarker.title(markerName);
                    lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                    addMarkerOnUi(lastMarker);
                }
            } else
                if (type == 5) {
                    if (cameraAlertsEnabled) {
                        lastMarker = new MarkerOptions();
                        lastMarker.position(latLng);
                        lastMarker.title(markerName);
                        lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                        addMarkerOnUi(lastMarker);
                    }
                } else
                    if (type == 9) {
                        if (postAlertsEnabled) {
                            lastMarker = new MarkerOptions();
                            lastMarker.position(latLng);
                            lastMarker.title(markerName);
                            lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                            addMarkerOnUi(lastMarker);
                        }
                    } else
                        if (type == 10) {
                            if (cameraAlertsEnabled) {
                                lastMarker = new MarkerOptions();
                                lastMarker.position(latLng);
                                lastMarker.title(markerName);
                                lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                                addMarkerOnUi(lastMarker);
                            }
                        } else
                            if (type == 11) {
                                if (cameraAlertsEnabled) {
                                    lastMarker = new MarkerOptions();
                                    lastMarker.position(latLng);
                                    lastMarker.title(markerName);
                                    lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                                    addMarkerOnUi(lastMarker);
                                }
                            } else
                                if (type == 25) {
                                    if (cameraAlertsEnabled) {
                                        lastMarker = new MarkerOptions();
                                        lastMarker.position(latLng);
                                        lastMarker.title(markerName);
                                        lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                                        addMarkerOnUi(lastMarker);
                                    }
                                } else
                                    if (type == 29) {
                                        if (cameraAlertsEnabled) {
                                            lastMarker = new MarkerOptions();
                                            lastMarker.position(latLng);
                                            lastMarker.title(markerName);
                                            lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                                            addMarkerOnUi(lastMarker);
                                        }
                                    } else
                                        if (type == 30) {
                                            if (mobileCameraAlertsEnabled) {
                                                lastMarker = new MarkerOptions();
                                                lastMarker.position(latLng);
                                                lastMarker.title(markerName);
                                                lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                                                addMarkerOnUi(lastMarker);
                                            }
                                        } else
                                            if (type == 40) {
                                                if (dpsAlertsEnabled) {
                                                    lastMarker = new MarkerOptions();
                                                    lastMarker.position(latLng);
                                                    lastMarker.title(markerName);
                                                    lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                                                    addMarkerOnUi(lastMarker);
                                                }
                                            } else
                                                if (type == 45) {
                                                    if (dpsAlertsEnabled) {
                                                        lastMarker = new MarkerOptions();
                                                        lastMarker.position(latLng);
                                                        lastMarker.title(markerName);
                                                        lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                                                        // A type 45 marker also gets a circle at its
                                                        // position, posted before the marker itself.
                                                        runOnUiThread(new CircleDrawTask(this, latLng));
                                                        addMarkerOnUi(lastMarker);
                                                    }
                                                } else
                                                    if (type == 50) {
                                                        if (accidentAlertsEnabled) {
                                                            lastMarker = new MarkerOptions();
                                                            lastMarker.position(latLng);
                                                            lastMarker.title(markerName);
                                                            lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                                                            addMarkerOnUi(lastMarker);
                                                        }
                                                    } else
                                                        if (type == 60) {
                                                            if (weighStationAlertsEnabled) {
                                                                lastMarker = new MarkerOptions();
                                                                lastMarker.position(latLng);
                                                                lastMarker.title(markerName);
                                                                lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                                                                addMarkerOnUi(lastMarker);
                                                            }
                                                        } else
                                                            if (type == 70) {
                                                                if (roadworksAlertsEnabled) {
                                                                    lastMarker = new MarkerOptions();
                                                                    lastMarker.position(latLng);
                                                                    lastMarker.title(markerName);
                                                                    lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));
                                                                    addMarkerOnUi(lastMarker);
                                                                }
                                                            } else
                                                                if (type == 80) {
                                                                    if (textAlertsEnabled) {
                                                                        lastMarker = new MarkerOptions();
                                                                        lastMarker.position(latLng);
                                                                        lastMarker.title(markerName);
                                                                        lastMarker.icon(getMarkerIcon(type, 2, ageMinutes));

                                                                        addMarkerOnUi(lastMarker);
                                                                    }
                                                                }
    }

    /**
     * Section counterpart of clearSpeedDisplay: resets the tracker fields ending in 1, empties and
     * hides the section label, and clears both section flags and markerCount.
     */
    public void clearDistanceDisplay() {
        tracked_lat1 = 0;
        tracked_lng1 = 0;
        new_tracked_lat1 = 0;
        new_tracked_lng1 = 0;
        accumulated_distance1 = 0;
        jobElapsed1 = 0;
        speed1 = 0;
        tracked_elapsed1 = 0;
        avtoDoriaTextView.setText("");
        avtoDoriaTextView.setVisibility(View.GONE);
        sectionActive = false;
        sectionRepeated = false;
        markerCount = 0;
        // Hide action button
        actionButton.setVisibility(View.GONE);
    }

    /**
     * Draws a round sign into a 200 by 200 bitmap: a red disc of radius 100 with a white disc of
     * radius 80 on top, leaving a 20 px red ring. 0 clears the image. Only multiples of 5 up to
     * 130 are drawn; any other value keeps the previous image, although the view height is still
     * set.
     */
    public final void drawSpeedSign(final int speed) {
        int color1 = getResources().getColor(R.color.signRed);
        int color2 = getResources().getColor(R.color.colorWhite);
        int color3 = Color.BLACK;
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        int externalCircleRadius = 100;
        int internalCircleRadius = 80;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) signImageView.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sign_image_height_70);
        signImageView.setLayoutParams(layoutParams);
        if (speed == 0) {
            signImageView.setImageResource(R.drawable.empty);
        } else if (speed % 5 == 0) {
            // Maximum speed, which will be shown
            int maxSpeed = 130;
            if (speed > maxSpeed) return;

            int textSize = 130;
            int textX;
            int textY;
            // The single-digit 5, two-digit values and values of 100 and above each get their own
            // text size and text origin.
            if (speed == 5) {
                textX = 63;
                textY = 145;
            } else if (speed >= 100) {
                textSize = 85;
                textX = 25;
                textY = 128;
            } else {
                textSize = 110;
                textX = 36;
                textY = 138;
            }
            // Bitmap for the sign
            Bitmap b = Bitmap.createBitmap(200, 200, conf);
            // Canvas object for the image
            Canvas c = new Canvas(b);
            // Set image to ImageView object
            signImageView.setImageBitmap(b);
            Paint p = new Paint();
            p.setFilterBitmap(true);
            p.setAntiAlias(true);
            // Set red color for exterior circle
            p.setColor(color1);
            Paint p1 = new Paint();
            p1.setColor(color2);
            p1.setFilterBitmap(true);
            p1.setAntiAlias(true);
            // Paint object for the text
            Paint p2 = new Paint();
            // Text color is black
            p2.setColor(color3);
            p2.setTextSize(textSize);
            // Text style - bold
            p2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            p2.setFilterBitmap(true);
            p2.setAntiAlias(true);
            // External circle
            c.drawCircle(externalCircleRadius, externalCircleRadius, externalCircleRadius, p);
            // Internal circle
            c.drawCircle(externalCircleRadius, externalCircleRadius, internalCircleRadius, p1);
            // Sign text
            c.drawText(String.valueOf(speed), textX, textY, p2);
        }
    }

    /**
     * Draws a 200 by 240 white rounded card with a 5 px border inset by 5, SPEED and LIMIT in 43
     * px bold text and the number below. 0 clears the image; only multiples of 5 up to 85 are
     * drawn, and other values keep the previous image.
     */
    public final void drawSpeedLimitSign(int speed) {
        int color1 = Color.BLACK;
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) signImageView.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sign_image_height_84);
        signImageView.setLayoutParams(layoutParams);
        if (speed == 0) {
            signImageView.setImageResource(R.drawable.empty);
        } else if (speed % 5 == 0) {
            // Maximum speed, which will be shown
            int maxSpeed = 85;
            if (speed > maxSpeed) return;
            int textSize;
            int textX;
            int textY;
            if (speed == 5) {
                textSize = 140;
                textX = 60;
                textY = 215;
            } else {
                textSize = 130;
                textX = 25;
                textY = 210;
            }
            // Bitmap for the sign
            Bitmap b = Bitmap.createBitmap(200, 240, conf);
            // Canvas object for the image
            Canvas c = new Canvas(b);
            // Set image to ImageView object
            signImageView.setImageBitmap(b);
            // Outer rounded rectangle
            RectF rectF = new RectF(0, 0,
                    200, 240);
            // Inner rounded rectangle
            RectF rectF2 = new RectF(5, 5,
                    195, 235);
            Paint p = new Paint();
            p.setColor(Color.WHITE);
            p.setFilterBitmap(true);
            p.setAntiAlias(true);
            // Paint object for the outer stroke
            Paint p0 = new Paint();
            // Only style and width are set, so the border is drawn in Paint's default black.
            p0.setStyle(Paint.Style.STROKE);
            p0.setStrokeWidth(5);
            p0.setFilterBitmap(true);
            p0.setAntiAlias(true);
            // Paint object for the text
            Paint p2 = new Paint();
            // Text color is black
            p2.setColor(color1);
            p2.setTextSize(43);
            // Text style - bold
            p2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            p2.setFilterBitmap(true);
            p2.setAntiAlias(true);
            // Paint object for the text
            Paint p3 = new Paint();
            // Text color is black
            p3.setColor(color1);
            p3.setTextSize(textSize);
            // Text style - bold
            p3.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            p3.setFilterBitmap(true);
            p3.setAntiAlias(true);
            // Draw filled rounded rectangle
            c.drawRoundRect(rectF, 11, 11, p);
            // Draw its border
            c.drawRoundRect(rectF2, 10, 10, p0);
            // Sign texts
            c.drawText("SPEED", 36, 47, p2);
            c.drawText("LIMIT", 45, 90, p2);
            c.drawText(String.valueOf(speed), textX, textY, p3);
        }
    }

    /**
     * Converts the non-negative number of minutes to a text string.
     * <p>
     * If the number of minutes is less than 60, it is converted to a text string of minutes ago.
     * Otherwise it is converted to whole hours ago, where the hours are from the interval [1; 12],
     * or to the day text beyond that.
     * The word order depends on {@code isSupportedLanguage()}.
     *
     * @param time the non-negative number of minutes to be converted to a text string
     * @return the text string with the approximate time of how many minutes or hours ago
     */
    public final String formatTimeAgo(int time) {
        String string = "";
        // Minutes below 60 take their word form from normalizeDigits: 1 and 21 use short1, 2 to 4
        // and 22 use short2, and 5 to 20, 25 and 30 use short3. A time of 0 is shown as 1 minute.
        if (time < 60) {
            // Languages listed in isSupportedLanguage put hour_back_text before the number; all
            // others put it after the unit.
            if (isSupportedLanguage()) {
                if (time == 0) {
                    string = getResources().getString(R.string.hour_back_text) + " " + (time + 1)
                            + " " + getResources().getString(R.string.minut_short1_ago_text);
                } else if (normalizeDigits(time) == 0) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(time), " ", this, R.string.minut_short3_ago_text);

                } else if (normalizeDigits(time) == 1) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(time), " ", this, R.string.minut_short1_ago_text);
                } else if (normalizeDigits(time) < 5) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(time), " ", this, R.string.minut_short2_ago_text);
                } else if (normalizeDigits(time) < 21) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(time), " ", this, R.string.minut_short3_ago_text);
                }
            } else {
                if (time == 0) {
                    string = time + 1 + " " + getResources().getString(R.string.minut_short1_ago_text) + " " +
                            getResources().getString(R.string.hour_back_text);
                } else if (normalizeDigits(time) == 0) {
                    string = time + " " + getResources().getString(R.string.minut_short3_ago_text) + " " +
                            getResources().getString(R.string.hour_back_text);
                } else if (normalizeDigits(time) == 1) {
                    string = time + " " + getResources().getString(R.string.minut_short1_ago_text) + " " +
                            getResources().getString(R.string.hour_back_text);
                } else if (normalizeDigits(time) < 5) {
                    string = time + " " + getResources().getString(R.string.minut_short2_ago_text) + " " +
                            getResources().getString(R.string.hour_back_text);
                } else if (normalizeDigits(time) < 21) {
                    string = time + " " + getResources().getString(R.string.minut_short3_ago_text) + " " +
                            getResources().getString(R.string.hour_back_text);
                }
            }
        } else {

            // From 60 minutes on, hourBucket gives whole hours: 1 uses hour_short1, 2 to 4
            // hour_short2, 5 to 12 hour_short3, and 13 the day text; 150 minutes reads as 2 hours.
            if (isSupportedLanguage()) {
                if (hourBucket(time) == 1) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(hourBucket(time)), " ", this, R.string.hour_short1_ago_text);
                } else if (hourBucket(time) < 5) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(hourBucket(time)), " ", this, R.string.hour_short2_ago_text);
                } else if (hourBucket(time) < 13) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(hourBucket(time)), " ", this, R.string.hour_short3_ago_text);
                } else {
                    string = getResources().getString(R.string.day_ago_text);
                }
            } else {
                if (hourBucket(time) == 1) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(hourBucket(time)).append(" ").append(getResources().getString(R.string.hour_short1_ago_text)), " ", this, R.string.hour_back_text);
                } else if (hourBucket(time) < 5) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(hourBucket(time)).append(" ").append(getResources().getString(R.string.hour_short2_ago_text)), " ", this, R.string.hour_back_text);
                } else if (hourBucket(time) < 13) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(hourBucket(time)).append(" ").append(getResources().getString(R.string.hour_short3_ago_text)), " ", this, R.string.hour_back_text);
                } else {
                    string = getResources().getString(R.string.day_ago_text);
                }
            }
        }
        return string;
    }

    public Button layersButton;
    /**
     * sectionActive and sectionRepeated choose between updateSecondarySpeed and
     * resetTrackingSecond in processLocation; zoneActive and zoneRepeated do the same for the zone
     * readout.
     */
    public boolean sectionActive;
    public boolean sectionRepeated;
    public boolean requestsStarted;
    /**
     * Camera types at or below this value are left out of the nearby list, except type 9.
     */
    public int excludedTypesUpTo;
    public int excludedCategoryA;
    public boolean alertsEnabled;
    public int excludedCategoryB;
    public int excludedDpsCategory;
    public boolean installedFromStore;
    public float lastBearing;
    public boolean zoneActive;
    public boolean zoneRepeated;
    /**
     * A non-zero value makes processLocation send it once through NotificationRequest.
     */
    public int notifiType;
    public boolean notificationSent;

    //Массив камер: [1] = широта, [2] = долгота, [9] = отметка попадания в радиус 5 км
    public double[][] cameras;

    // камеры в радиусе 5 км. [0] = тип камеры, [1] = широта, [2] = долгота, [4] = ограничение скорости, [5] = направление камеры, [6] и [7] = дополнительные параметры
    public double[][] nearbyCameras;
    public float savedZoom;
    /**
     * Set while the nearby list is being rebuilt; it also holds back the five-minute marker
     * request.
     */
    public boolean refreshInProgress;
    // [0] = расстояние до камеры, [1] = камера уже пройдена
    public int[][] cameraDistances;
    public boolean savedZoomPending;
    /**
     * Width bucket of currentSpeedText, 1, 10 or 100, so processLocation changes its layout only
     * when the digit count changes.
     */
    public int speedWidthClass;
    /**
     * Required, together with the billing, route and store flags and a connection, before
     * processLocation starts MainActivityTask and InitialSyncTask.
     */
    public boolean isLandscape;
    public boolean initialLoadStarted;
    public double zoneSpeedLimit;
    public boolean voiceAlertsEnabled;
    public boolean ttsReady;
    /**
     * 0 before a section and 1 inside one; processLocation moves it from 0 to 1 and back to 0, and
     * never sets 2 itself.
     */
    public int sectionState;
    /**
     * For type 5 cameras, 1 after a start variant and 0 after an end; a continuation seen while it
     * is 0 is treated as a start.
     */
    public int zoneState;
    public boolean initialSyncStarted;
    public int cameraType;
    public boolean offsetCamera;
    public boolean refreshRequested;
    public int sectionKind;
    public boolean alertMatched;
    public int alertVariant;
    public boolean zoneEntered;
    public double alertCameraLat;
    public boolean alertCleared;
    public double alertCameraLng;
    public int messageCode;
    public String messageText;
    public boolean followDisabled;
    public double refreshLat;
    public int hintCode;
    public double refreshLng;
    public int hintValue;
    public boolean optionEnabled;
    public TextView detailText;
    public boolean modeApplied;
    /**
     * Start of the five-minute interval for repeated marker requests; set at registration and at
     * each repeat.
     */
    public long lastAlarmTime;
    public boolean overlayRequested;
    public boolean camerasLoaded;
    public boolean overlayShown;
    public ImageView addSignImageView;
    public boolean nearbyAvailable;
    public int overlayTicks;
    public int speedLimit;
    public boolean sheetClosePending;
    public int sheetCloseTicks;
    public Button locationButton;
    public String regRuServerUrl;
    public String planetaHostServerUrl;
    public String hostWindsServerUrl;
    /**
     * Set when moveMarkerTo runs for an alert, so it runs once per alert; the clear path resets it
     * together with activeRoute.
     */
    public boolean circleShown;
    public Button mapButton;
    /**
     * The sign drawn last, with its limit and type in shownSpeedLimit and shownCameraType, so it
     * is redrawn only when either changes.
     */
    public boolean signShown;
    public int hideTicks;
    public Button cameraButton;
    public int shownSpeedLimit;
    public int shownCameraType;
    public Button hintButton;
    /**
     * Alert distance in metres, 250 by default; also the starting value of nearest in each pass
     * and the distance beyond which a passed camera is unmarked.
     */
    public int alertRadiusMeters = 250;
    public float directionWindowMax = 25.0F;
    public String primaryServerUrl;
    public boolean hideScheduled;

    /**
     * Starts ResponseParseTask with mode 0 on a new thread only when isBillingError,
     * isRouteComputed and installedFromStore are all true.
     */
    public final void startWorkerThread() {
        if (isBillingError && isRouteComputed && installedFromStore) {

            new Thread(new ResponseParseTask(this, 0)).start();
        }
    }

    /**
     * From 21 up a value is reduced to its last digit for the word-form choice: 21 gives 1, 57
     * gives 7 and 100 gives 0, while 0 to 20 stay as they are.
     */
    public final int normalizeDigits(int input) {
        return input >= 21 ? input % 10 : input;
    }

    /**
     * Runs once per location update. Only the follow and pending-link checks at the top and the
     * linked-marker step at the end run while currentLocation is null. When auto-centering is on,
     * the first update with a map returns early after centring the camera, skipping the alert pass
     * and the marker link for that call.
     */
    public final void processLocation() {
        if (followDisabled) {
            locationButton.setBackgroundResource(R.drawable.location_disable);
            isAutoCenter = false;
        }
        // A pending marker link, isLoaded, turns auto-centering off.
        if (isLoaded) {
            isAutoCenter = false;
        }
        if (currentLocation != null) {
            // Each background task starts once; its flag is set right after the thread starts.
            if (!initialLoadStarted && isLandscape && isRouteComputed && isBillingError && installedFromStore && isNetworkAvailable()) {
                new Thread(new MainActivityTask(this, 0)).start();
                initialLoadStarted = true;
            }
            if (!initialSyncStarted && isLandscape && isRouteComputed && isBillingError && installedFromStore && isNetworkAvailable()) {
                new Thread(new InitialSyncTask(this, 1)).start();
                initialSyncStarted = true;
            }
            // The theme methods copy defaultMode into currentMode, so this runs once after each
            // change of defaultMode; a mode outside 1 to 3 matches nothing and is checked again on
            // every update.
            if (currentMode != defaultMode) {
                if (defaultMode == 1) {
                    applyNightStyle();
                } else if (defaultMode == 2) {
                    applyDayTheme();
                } else if (defaultMode == 3) {
                    applyNightMapType();
                }
            }
            // The overlay shows on the second update after overlayRequested is set, because the
            // first only moves overlayTicks from 0 to 1; clearing the request hides it.
            if (overlayRequested) {
                if (overlayTicks > 0 && !overlayShown) {
                    showOverlay();
                }
                overlayTicks++;
            } else if (overlayShown) {
                hideOverlay();
            }
            // Applied once: after modeApplied is set, later changes of alertRadiusMode have no
            // effect here.
            if (alertRadiusMode != 0 && !modeApplied) {
                modeApplied = true;
                if (alertRadiusMode == 2) {
                    layersButton.setBackgroundResource(R.drawable.rezhim_2);
                    alertRadiusMeters = 500;
                } else if (alertRadiusMode == 3) {
                    layersButton.setBackgroundResource(R.drawable.rezhim_3);
                    alertRadiusMeters = 1000;
                }
            }
            // The flag is cleared before the thread starts, so one request starts one
            // ActivityRefreshRunnable.
            if (refreshRequested) {
                refreshRequested = false;
                new Thread(new ActivityRefreshRunnable(this, 0)).start();
            }
            if (savedZoomPending && !followDisabled) {
                cameraZoom = savedZoom;
                savedZoomPending = false;
            }
            // состояние 5 - панель скрыта
            if (sheetClosePending && bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN && ++sheetCloseTicks > 9) {
                // sheetCloseTicks grows only on updates where the close is pending and the sheet
                // is hidden, so finishMarker runs on the tenth such update.
                finishMarker();
                sheetCloseTicks = 0;
                sheetClosePending = false;
            }
            // Counting from hideTicks 0, the hint and layers buttons are hidden on the sixth
            // update: the first five raise hideTicks to 5, the sixth hides them, and the increment
            // after it leaves hideTicks at 1.
            if (hideScheduled) {
                if (hideTicks >= 5) {
                    hideScheduled = false;
                    hideTicks = 0;
                    hintButton.setVisibility(View.GONE);
                    layersButton.setVisibility(View.GONE);
                }
                hideTicks++;
            }
            // Rounded to six decimals, about 0.1 m: 55.7558261 becomes 55.755826.
            userLat = Math.round(currentLocation.getLatitude() * 1E06) / 1E06;
            userLng = Math.round(currentLocation.getLongitude() * 1E06) / 1E06;
            hasCoordinates = true;
            cameraBearing = currentLocation.getBearing();
            // Metres per second times 3600 over 1000 gives km/h, and over 1609 gives mph: 13.9 m/s
            // shows 50 or 31.
            int speed = !useImperialUnits ? Math.round(currentLocation.getSpeed() * 3600.0F / 1000.0F)
                    : Math.round(currentLocation.getSpeed() * 3600.0F / 1609.0F);
            currentSpeedText.setText(String.valueOf(speed));
            // ширина поля скорости по количеству цифр
            if (speed < 10) {
                // One digit is centred in the narrow width; two and three digits are right-aligned
                // in wider ones.
                if (speedWidthClass != 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentSpeedText.getLayoutParams();
                    speedWidthClass = 1;
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.text_view_width_1);
                    currentSpeedText.setGravity(Gravity.CENTER);
                    currentSpeedText.setLayoutParams(layoutParams);
                }
            } else if (speed < 100) {
                if (speedWidthClass != 10) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentSpeedText.getLayoutParams();
                    speedWidthClass = 10;
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.text_view_width_10);
                    currentSpeedText.setGravity(Gravity.END);
                    currentSpeedText.setLayoutParams(layoutParams);
                }
            } else if (speedWidthClass != 100) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentSpeedText.getLayoutParams();
                speedWidthClass = 100;
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.text_view_width_100);
                currentSpeedText.setGravity(Gravity.END);
                currentSpeedText.setLayoutParams(layoutParams);
            }
            // на малой скорости направление движения ненадежно
            if (speed <= 5) {
                cameraBearing = lastBearing;
            } else {
                lastBearing = cameraBearing;
            }
            updateCursorMarker();
            // Runs once, on the first update with a connection. The longitude picks the server
            // pair: -73.98 lies in -140 to -34 and uses hostWindsServerUrl with regRuServerUrl as
            // fallback, while 37.6 uses regRuServerUrl with planetaHostServerUrl as fallback.
            // Registration then goes to the chosen server and the five-minute timer starts.
            if (!requestsStarted && isNetworkAvailable() && !isFinishing()) {
                requestsStarted = true;
                if (userLng >= -140.0 && userLng <= -34.0) {
                    primaryServerUrl = hostWindsServerUrl;
                    fallbackServerUrl = regRuServerUrl;
                } else {
                    primaryServerUrl = regRuServerUrl;
                    fallbackServerUrl = planetaHostServerUrl;
                }
                serverUrl = primaryServerUrl;
                infoLabel.setText("");
                RegistrationRequest.requestRegistration(new RegistrationRequest());
                lastAlarmTime = System.currentTimeMillis();
            }
            if (notifiType != 0 && !notificationSent) {
                notificationSent = true;
                Main_Activity.NotificationRequest.requestNotifications(new Main_Activity.NotificationRequest());
            }
            // The comment screen opens once per request; the flag is cleared first.
            if (isCommentOpening) {
                isCommentOpening = false;
                openComments();
            }
            // повторные запросы раз в 5 минут
            if (System.currentTimeMillis() - lastAlarmTime > 300000L && requestsStarted && !refreshInProgress) {
                // The repeat is skipped while the nearby list is being rebuilt; markers and the
                // user count are both requested around the current position.
                lastAlarmTime = System.currentTimeMillis();
                ImageRequest.requestMarkers(new ImageRequest(), userLat, userLng);
                UserCountRequest.requestUserCount(new UserCountRequest(), userLat, userLng);
            }
            cameraUpdate:
            {
                // break cameraUpdate leaves only this block, but the return on the first update
                // leaves processLocation entirely, so the alert pass and the marker link wait for
                // the next update.
                if (isAutoCenter) {
                    LatLng center;
                    LatLng lower;
                    double centerLat;
                    LatLng position;
                    try {
                        if (isFinishing() || map == null) {
                            break cameraUpdate;
                        }
                        // followMode 2 keeps the user centred with north up, bearing 0.
                        if (followMode == 2) {
                            moveCamera(new LatLng(userLat, userLng), 0.0F, cameraZoom, cameraTilt);
                            break cameraUpdate;
                        }
                        if (lastLocation == null) {
                            lastLocation = currentLocation;
                            moveCamera(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), cameraBearing, cameraZoom, cameraTilt);
                            return;
                        }
                        position = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        Projection projection = map.getProjection();
                        // The near-right corner of the visible region, in screen coordinates,
                        // gives the map's width and height. The centre point is at half of each
                        // and the lower point at 80% of the height, with integer division first: a
                        // height of 1917 gives 19 * 80 = 1520.
                        Point screenSize = projection.toScreenLocation(projection.getVisibleRegion().nearRight);
                        Point centerPoint = new Point(screenSize.x / 2, screenSize.y / 2);
                        Point lowerPoint = new Point(screenSize.x / 2, screenSize.y / 100 * 80);
                        center = projection.fromScreenLocation(centerPoint);
                        lower = projection.fromScreenLocation(lowerPoint);
                        centerLat = center.latitude;
                    } catch (NullPointerException e) {
                        break cameraUpdate;
                    }
                    // The target is moved ahead along the bearing by the ground distance between
                    // the screen centre and the lower point, which on a heading-up map puts the
                    // user's own position near that lower point.
                    try {
                        // камера смещается вперед по ходу движения
                        LatLng target = destinationPoint(position, calculateDistanceMeters(centerLat, center.longitude, lower.latitude, lower.longitude), cameraBearing);
                        // At 10 or more the offset view is turned on, and it stays on at lower
                        // speeds, since this method never clears offsetCamera.
                        if (speed >= 10) {
                            moveCamera(target, cameraBearing, cameraZoom, cameraTilt);
                            offsetCamera = true;
                        } else if (offsetCamera) {
                            moveCamera(target, cameraBearing, cameraZoom, cameraTilt);
                        } else {
                            moveCamera(new LatLng(userLat, userLng), cameraBearing, cameraZoom, cameraTilt);
                        }
                        lastLocation = currentLocation;
                    } catch (NullPointerException e) {}
                }
            }
            // Everything below needs the camera rows to be loaded.
            if (camerasLoaded) {
                // distanceFromRefresh starts at 3801, so the first call with camera data always
                // rebuilds the nearby list. After that the list is rebuilt only once the user is
                // more than 3800 m from the refresh point, which still leaves about 1200 m of the
                // 5 km capture radius ahead.
                if (distanceFromRefresh > 3800) {
                    // Skipped while any close or passed camera remains, see canRefreshNearby;
                    // distanceFromRefresh then stays above 3800 and the check repeats on each
                    // update.
                    if (canRefreshNearby() && !refreshInProgress) {
                        refreshInProgress = true;
                        distanceFromRefresh = 0;
                        nearbyAvailable = false;
                        refreshLat = userLat;
                        refreshLng = userLng;
                        int count = 0;
                        for (int i = 0; i < cameras.length; i++) {
                            double type = cameras[i][0];
                            // A camera is kept only if its type is below 50, is not 2, 25 or 29,
                            // and matches none of the three excluded categories. It must also be
                            // type 9 or above excludedTypesUpTo. Cameras that fail the filter are
                            // unmarked in column 9, so a mark from an earlier refresh is not kept.
                            if (type < 50.0 && type != 2.0 && type != 25.0 && type != 29.0
                                    && type != excludedCategoryA && type != excludedCategoryB && type != excludedDpsCategory
                                    && (type == 9.0 | type > excludedTypesUpTo)) {
                                if (distanceMeters(userLat, userLng, cameras[i][1], cameras[i][2]) < 5000) {
                                    cameras[i][9] = 1.0;
                                    count++;
                                } else {
                                    cameras[i][9] = 0.0;
                                }
                            } else {
                                cameras[i][9] = 0.0;
                            }
                        }
                        // Both arrays are created anew, so every passed mark in cameraDistances
                        // starts at 0 again; only columns 0 to 8 are copied, which leaves the
                        // column 9 mark behind.
                        nearbyCameras = null;
                        nearbyCameras = new double[count][9];
                        cameraDistances = null;
                        cameraDistances = new int[count][2];
                        int index = 0;
                        for (int i = 0; i < cameras.length; i++) {
                            if (cameras[i][9] == 1.0) {
                                for (int j = 0; j < 9; j++) {
                                    nearbyCameras[index][j] = cameras[i][j];
                                }
                                index++;
                            }
                            // refreshInProgress is cleared on the last row, after the loop has
                            // seen every row.
                            if (i == cameras.length - 1) {
                                refreshInProgress = false;
                            }
                        }
                        // An empty result keeps nearbyAvailable false, so the alert pass below is
                        // skipped.
                        if (nearbyCameras.length != 0) {
                            nearbyAvailable = true;
                        }
                    }
                } else {
                    // Between rebuilds only the distance from the refresh point is updated; the
                    // rebuild itself waits for the next update.
                    distanceFromRefresh = distanceMeters(userLat, userLng, refreshLat, refreshLng);
                }
                if (nearbyAvailable) {
                    // nearest starts at the alert radius, so only cameras closer than it can raise
                    // the alert, and the closest matching one ends up in nearest.
                    double nearest = alertRadiusMeters;
                    for (int i = 0; i < nearbyCameras.length; i++) {
                        cameraDistances[i][0] = distanceMeters(userLat, userLng, nearbyCameras[i][1], nearbyCameras[i][2]);
                        if (cameraDistances[i][0] < nearest) {
                            // Passed cameras are ignored until the user is farther than
                            // alertRadiusMeters from them again, where the else branch below
                            // unmarks them.
                            if (cameraDistances[i][1] == 0) {
                                double[] camera = nearbyCameras[i];
                                double direction = camera[5];
                                // The difference is wrapped into [-180, 180), so a camera at 10
                                // degrees is 20 degrees ahead of a heading of 350.
                                double turn = (direction - cameraBearing + 540.0) % 360.0 - 180.0;
                                // направление 0 - камера срабатывает с любой стороны
                                if (direction == 0.0
                                        | (turn <= directionWindowMax & turn >= directionWindowMin)) {
                                    // A type 5 camera matches for column 6 values 1 and 3 at once,
                                    // for 2 only after a zone was entered, and not for other
                                    // values; other types match whenever the direction test
                                    // passes.
                                    if (camera[0] == 5.0) {
                                        if (camera[6] == 1.0) {
                                            alertMatched = true;
                                        } else if (camera[6] == 2.0) {
                                            if (zoneEntered) {
                                                alertMatched = true;
                                            }
                                        } else if (camera[6] == 3.0) {
                                            alertMatched = true;
                                        }
                                    } else {
                                        alertMatched = true;
                                    }
                                    // alertMatched is reset neither within the loop nor between
                                    // updates; only the clear branch below sets it to false.
                                    if (alertMatched) {
                                        // After a match the window widens from ±25 to ±65 degrees,
                                        // so a larger change of heading keeps the alert; the clear
                                        // branch narrows it again.
                                        directionWindowMax = 65.0F;
                                        directionWindowMin = -65.0F;
                                        nearest = cameraDistances[i][0];
                                        alertCameraLat = camera[1];
                                        alertCameraLng = camera[2];
                                        int type = (int) camera[0];
                                        cameraType = type;
                                        int kind = (int) camera[7];
                                        sectionKind = kind;
                                        int limit = speedLimit = (int) camera[4];
                                        alertVariant = (int) camera[6];
                                        // Column 7 kind 1 walks sectionState: from 0 it reports
                                        // variant 1 and moves to 1, at 1 it reports variant 3, and
                                        // at 2 it reports variant 2 and returns to 0. Kind 2
                                        // always reports variant 2 and resets the state.
                                        if (kind == 1) {
                                            if (sectionState == 0) {
                                                alertVariant = 1;
                                                sectionState = 1;
                                            } else if (sectionState == 1) {
                                                alertVariant = 3;
                                            } else if (sectionState == 2) {
                                                alertVariant = 2;
                                                sectionState = 0;
                                            }
                                        } else if (kind == 2) {
                                            alertVariant = 2;
                                            sectionState = 0;
                                        }
                                        if (type == 5) {
                                            if (alertVariant == 1) {
                                                zoneState = 1;
                                            } else if (alertVariant == 2) {
                                                zoneState = 0;
                                            } else if (alertVariant == 3 && zoneState == 0) {
                                                alertVariant = 1;
                                            }
                                        }
                                        // камера пройдена
                                        if (nearest <= 50.0) {
                                            // Within 50 m the camera counts as passed: its zone
                                            // and section effects run here once, and nearest goes
                                            // back to the radius so a passed camera stops holding
                                            // the alert.
                                            cameraDistances[i][1] = 1;
                                            if (type == 5) {
                                                zoneSpeedLimit = limit;
                                                if (camera[6] != 1.0 && camera[6] != 3.0) {
                                                    if (camera[6] == 2.0) {
                                                        // An end marker, column 6 value 2, stops the zone
                                                        // readout and clears both zone flags.
                                                        clearSpeedDisplay();
                                                        zoneActive = false;
                                                        zoneEntered = false;
                                                    }
                                                } else {
                                                    // Entering a zone that is already active sets
                                                    // zoneRepeated, so resetTrackingFirst runs instead of
                                                    // updateSpeedLabel.
                                                    if (zoneActive) {
                                                        zoneRepeated = true;
                                                    } else {
                                                        zoneActive = true;
                                                    }
                                                    zoneEntered = true;
                                                }
                                            }
                                            if (sectionKind == 1) {
                                                if (sectionActive) {
                                                    sectionRepeated = true;
                                                } else {
                                                    sectionActive = true;
                                                }
                                            } else if (sectionKind == 2) {
                                                // Section kind 2 ends the section readout.
                                                clearDistanceDisplay();
                                                sectionActive = false;
                                            }
                                            nearest = alertRadiusMeters;
                                        }
                                    }
                                }
                            }
                        } else if (cameraDistances[i][1] == 1 && cameraDistances[i][0] > alertRadiusMeters) {
                            cameraDistances[i][1] = 0;
                        }
                    }
                    // With alerts off the loop above still marks cameras and updates zone and
                    // section state, but nothing is shown.
                    if (alertsEnabled) {
                        if (nearest < alertRadiusMeters) {
                            if (!circleShown) {
                                circleShown = true;
                                moveMarkerTo(new LatLng(alertCameraLat, alertCameraLng));
                            }
                            alertCleared = false;
                            if (!useImperialUnits) {
                                // Metres, or yards as nearest * 10000 / 9144 since a yard is
                                // 0.9144 m: 250 m shows 273.
                                cameraDistanceText.setText(String.valueOf(Math.round(nearest)));
                                distanceUnitText.setText(getResources().getString(R.string.metr));
                            } else {
                                cameraDistanceText.setText(String.valueOf(Math.round(nearest * 10000.0 / 9144.0)));
                                distanceUnitText.setText(getResources().getString(R.string.yard));
                            }
                            highlightIfAbove(speed, speedLimit, currentSpeedText);
                            // The sound is chosen by speed alone against speedWarningThreshold:
                            // speech when the engine is ready and voice alerts are on, otherwise
                            // beep steps that start on the first call.
                            if (speed >= speedWarningThreshold) {
                                if (ttsReady & voiceAlertsEnabled) {
                                    announceMarker(speed, cameraType, speedLimit, sectionKind, alertVariant);
                                } else {
                                    playSoundStep(true, 1, speed, speedLimit);
                                }
                            }
                            // A change of limit or type drops the sign so that it is drawn again
                            // below.
                            if (signShown && (speedLimit != shownSpeedLimit | cameraType != shownCameraType)) {
                                signShown = false;
                            }
                            if (!signShown) {
                                // The en_US locale gets the rectangular sign and every other
                                // locale the round one; type 10 also shows sign_redlight in the
                                // extra image.
                                if (Locale.getDefault().toString().equals("en_US")) {
                                    drawSpeedLimitSign(speedLimit);
                                } else {
                                    drawSpeedSign(speedLimit);
                                }
                                if (cameraType == 10) {
                                    addSignImageView.setImageResource(R.drawable.sign_redlight);
                                } else {
                                    addSignImageView.setImageResource(R.drawable.empty);
                                }
                                signShown = true;
                                shownSpeedLimit = speedLimit;
                                shownCameraType = cameraType;
                            }
                        } else if (!alertCleared) {
                            // Runs once per alert end, guarded by alertCleared, and undoes each
                            // piece the alert set up.
                            if (activeRoute != null) {
                                activeRoute.remove();
                                activeRoute = null;
                                circleShown = false;
                            }
                            if (markerAnimator != null) {
                                markerAnimator.cancel();
                                markerAnimator = null;
                            }
                            directionWindowMax = 25.0F;
                            directionWindowMin = -25.0F;
                            alertMatched = false;
                            alertCleared = true;
                            cameraDistanceText.setText("");
                            distanceUnitText.setText("");
                            if (signShown) {
                                if (Locale.getDefault().toString().equals("en_US")) {
                                    drawSpeedLimitSign(0);
                                } else {
                                    drawSpeedSign(0);
                                }
                                addSignImageView.setImageResource(R.drawable.empty);
                                signShown = false;
                                shownSpeedLimit = 0;
                                shownCameraType = 0;
                            }
                            // announceStage 0 lets the next alert speak its title again.
                            if (announceStage != 0) {
                                announceStage = 0;
                                title = "";
                            }
                            if (beepCallCount != 0) {
                                beepCallCount = 0;
                                nextBeepCall = 0;
                            }
                            setTextColorByTheme(currentSpeedText);
                        }
                    }
                }
            }
            // The zone and section readouts update after the alert pass, so the effects of a
            // camera passed in this update already apply.
            if (zoneActive) {
                if (zoneRepeated) {
                    resetTrackingFirst();
                } else {
                    updateSpeedLabel();
                }
            }
            if (sectionActive) {
                if (sectionRepeated) {
                    resetTrackingSecond();
                } else {
                    updateSecondarySpeed();
                }
            }
        }
        // The linked marker opens only once drawMarkersWhenReady has set isRequested, and isLoaded
        // is cleared so it opens once.
        if (isLoaded && isRequested) {
            isLoaded = false;
            showMarkerById();
        }
    }

    /**
     * Same flat approximation as calculateDistanceMeters, with the result as an int: 0.045 degrees
     * of latitude is 5.00103 km, returned as 5001.
     */
    public final int distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        // расстояние в метрах, округленное до целого
        double latPart = Math.pow((lat1 - lat2) * 111.134, 2.0);
        return (int) Math.round(Math.sqrt(Math.pow(Math.cos(Math.toRadians((lat1 + lat2) / 2.0)) * ((lon1 - lon2) * 111.319), 2.0) + latPart) * 1000.0);
    }

    public ValueAnimator createPulseAnimator(ValueAnimator.AnimatorUpdateListener listener) {

        // The rounded camera zoom sets STEP to 20 minus that value, or to 1 when it is
        // exactly 20. The end value is 5 doubled STEP times, e.g. 13 gives STEP 7 and 5 * 128 =
        // 640. Values above 20 make STEP negative, so the end value stays 5.
        final int STEP = Math.round(map.getCameraPosition().zoom) != 20 ? 20 - Math.round(map.getCameraPosition().zoom) : 1;

        int circleSpeed = 5;
        // при приближении пульсация маленькая, при отдалении пульсация большая
        for (int i = 0; i < STEP; i++) {
            circleSpeed = circleSpeed * 2;
        }

        // Создаем аниматор
        ValueAnimator animator = ValueAnimator.ofFloat(0, circleSpeed)  ;

        // Each cycle runs from 0 to the end value over 1000 ms and restarts without end; the
        // animator starts here, so callers keep it in order to cancel it.
        animator.setDuration(  1000 );

        animator.addUpdateListener(listener);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();

        return animator;
    }

    /**
     * Wraps a store link carrying the marker id and coordinates as query parameters in a Firebase
     * Dynamic Link for this package, and returns the long link built locally without a network
     * call.
     */
    public final Uri buildShareUri(String id, String lat, String lng) {
        String baseUrl = "https://play.google.com/store/apps/details?id=tat.example.sample.seer&referrer=utm_source%3Dshare_marker";

        // Добавляем параметры идентификатора, широты и долготы
        String queryParams = "&posid=" + id + "&poslat=" + lat + "&poslon=" + lng;

        Uri deepLink = Uri.parse(baseUrl + queryParams);

        DynamicLink.Builder builder =
                FirebaseDynamicLinks.getInstance()
                        .createDynamicLink();

        builder.setLink(deepLink);
        builder.setDomainUriPrefix("https://links.example/");

        // Укажите параметры приложения для Android
        builder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("tat.example.sample.seer").build());

        // Генерируем ссылку
        return builder.buildDynamicLink().getUri();
    }

    public boolean isBillingReady;
    public int resultCode2;
    public int extraCode1;
    public boolean isMarker;
    public int extraCode2;
    public int announceStage;
    public String title;
    public boolean isProDialog;

    /**
     * Speaks the marker title on the first call while announceStage is 0 and switches announceStage to 1;
     * later calls only play the sound step until announceStage is set back to 0.
     */
    public final void announceMarker(int currentSpeed, int cameraType, int limit, int section, int variant) {
        if (announceStage == 0) {
            announceStage = 1;
            // A positive section wins over cameraType, and a variant outside 1 to 3 leaves title
            // unchanged. Whenever no branch matches, title keeps the text from the previous call.
            if (section > 0) {
                if (variant == 1) {
                    title = getResources().getString(R.string.marker_stac_mmkss_start);
                } else if (variant == 2) {
                    title = getResources().getString(R.string.marker_stac_mmkss_end);
                } else if (variant == 3) {
                    title = getResources().getString(R.string.marker_stac_mmkss_continuation);
                }
            } else if (cameraType == 10) {
                title = getResources().getString(R.string.marker_stac_svetofor);
            } else if (cameraType >= 1 && cameraType <= 19) {
                if (cameraType == 5) {
                    if (variant == 1) {
                        title = getResources().getString(R.string.marker_stac_mmkss_avtodor_start);
                    } else if (variant == 2) {
                        title = getResources().getString(R.string.marker_stac_mmkss_avtodor_end);
                    } else if (variant == 3) {
                        title = getResources().getString(R.string.marker_stac_mmkss_avtodor_continuation);
                    } else {
                        title = getResources().getString(R.string.marker_stac_mmkss_avtodor);
                    }
                } else if (cameraType == 9) {
                    title = getResources().getString(R.string.marker_stac_post);
                } else {
                    title = getResources().getString(R.string.marker_stac_camera);
                }
            } else if (cameraType == 30) {
                title = getResources().getString(R.string.marker_mobile_camera);
            } else if (cameraType == 40) {
                title = getResources().getString(R.string.marker_mobile_dps);
            } else if (cameraType == 45) {
                title = getResources().getString(R.string.marker_mobile_zona);
            }
            // A non-zero limit is appended after the title, e.g. "<title>. <speed> 60".
            if (limit != 0) {
                title = title + ". " + getResources().getString(R.string.speed) + " " + limit;
            }
            speech.setSpeechRate(1.0f);
            speech.setPitch(1.0f);
            if (!(speech.getEngines().toString().contains("com.google.android.tts"))) {
                 showNoTtsDialog();
            }
            // The title is spoken whether or not the engine check passed, queued behind any speech
            // in progress with utterance id id1.
            speech.speak(title, TextToSpeech.QUEUE_ADD, null, "id1");
        } else if (announceStage == 1) {
            playSoundStep(false, 3, currentSpeed, limit);
        }
    }

    // Adaptive banner size from the screen width in dp, its height capped by 15% of the screen height
    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Worked example, portrait 411 by 891 dp: the cap is min(90, 134) = 90 and width 411 falls
        // in the smallest band, round(411 / 320 * 50) = 64, so the size is 411 by 64. Landscape
        // 891 by 411: cap min(90, 62) = 62 and band 110, so 891 by 62. No height goes below 50.
        int dpWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        AdSize defaultSize = AdSize.BANNER;
        Handler handler = new Handler(Looper.getMainLooper());
        Context context = getApplicationContext() != null ? getApplicationContext() : this;
        Resources r = context.getResources();
        DisplayMetrics metrics;
        int heightDps;
        if (r != null && (metrics = r.getDisplayMetrics()) != null && r.getConfiguration() != null) {
            heightDps = Math.round(metrics.heightPixels / metrics.density);
        } else {
            heightDps = -1;
        }
        AdSize adSize;
        // Without display metrics the size is AdSize.INVALID.
        if (heightDps == -1) {
            adSize = AdSize.INVALID;
        } else {
            int maxHeight = Math.min(90, Math.round(heightDps * 0.15F));
            int bandHeight;
            if (dpWidth > 655) {
                bandHeight = Math.round(dpWidth / 728.0F * 90.0F);
            } else if (dpWidth > 632) {
                bandHeight = 81;
            } else if (dpWidth > 526) {
                bandHeight = Math.round(dpWidth / 468.0F * 60.0F);
            } else if (dpWidth > 432) {
                bandHeight = 68;
            } else {
                bandHeight = Math.round(dpWidth / 320.0F * 50.0F);
            }
            adSize = new AdSize(dpWidth, Math.max(Math.min(bandHeight, maxHeight), 50));
        }
        return adSize;
    }

    /**
     * True for 16 language codes, compared on the language alone, so every country variant counts;
     * formatTimeAgo uses it to put hour_back_text before the number.
     */
    public final boolean isSupportedLanguage() {
        boolean sovm = false;
        String current = Locale.getDefault().getLanguage();
        if (current.equals("bg") || current.equals("ca") || current.equals("cs") || current.equals("de") || current.equals("el") || current.equals("es") || current.equals("eu") || current.equals("fr") || current.equals("gl") || current.equals("hr") || current.equals("lt") || current.equals("mk") || current.equals("ro") || current.equals("sk") || current.equals("sl") || current.equals("sr")) {
            sovm = true;
        }
        return sovm;
    }

    /**
     * Without either location permission it asks for both with request code 1, and
     * onRequestPermissionsResult calls this again once the permission is granted.
     */
    public final void requestLocation() {
        if (!hasLocationPermission()) {
            if (!isFinishing()) {
                ActivityCompat.requestPermissions(Main_Activity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        } else {
            // hasLocation is cleared before the settings check starts.
            hasLocation = false;
            Task<LocationSettingsResponse> settingsTask = new StandInSettingsClient(this).checkLocationSettings(locationSettingsRequest);
            LocationSettingsListener settingsListener = new LocationSettingsListener(this);
            Objects.requireNonNull(settingsTask);
            // Registers the listener on the task, bound to this activity's lifecycle
            settingsTask.addOnSuccessListener(this, settingsListener);
        }
    }

    /**
     * Unknown types return the default ic_dps_1h. style 1 picks the zoom variant; any other value
     * picks the normal one.
     */
    public final BitmapDescriptor getMarkerIcon(int type, int style, int ageMinutes) {
        BitmapDescriptor icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_1h);
        // The first group is the same 13 stationary codes that addMarker and showMarkerDetails
        // list.
        if ((type == 1) | (type == 3) | (type == 4) | (type == 6) | (type == 7) | (type == 8) | (type == 12) | (type == 13) | (type == 14) | (type == 16) | (type == 17) | (type == 18) | (type == 26)) {
            if (style == 1) {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_stac_zoom);
            } else {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_stac);
            }
        } else if (type == 2) {
            if (style == 1) {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_fake_zoom);
            } else {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_fake);
            }
        } else if (type == 5) {
            if (style == 1) {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_avtodoria_zoom);
            } else {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_avtodoria);
            }
        } else if (type == 9) {
            if (style == 1) {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_post_zoom);
            } else {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_post);
            }
        } else if (type == 10) {
            if (style == 1) {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_svetofor_zoom);
            } else {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_svetofor);
            }
        } else if (type == 11) {
            if (style == 1) {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_uragan_zoom);
            } else {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_uragan);
            }
        } else if (type == 25) {
            if (style == 1) {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_platon_zoom);
            } else {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_platon);
            }
        } else if (type == 29) {
            if (style == 1) {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_stc_vesi_zoom);
            } else {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_stc_vesi);
            }
        } else if (type == 30) {
            if (style == 1) {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_mobil_zoom);
            } else {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_mobil);
            }
        } else if (type == 40) {
            // Types 40 and 45 share icons picked by ageMinutes in steps of 60: 0 to 60 gives 0h, 61 to 120
            // gives 1h, 150 gives 2h, up to 360 for 5h. An ageMinutes above 360 keeps the default
            // ic_dps_1h, which is the non-zoom icon even when style is 1.
            if (style == 1) {
                if (ageMinutes <= 60) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_zoom_0h);
                } else if (ageMinutes <= 120) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_zoom_1h);
                } else if (ageMinutes <= 180) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_zoom_2h);
                } else if (ageMinutes <= 240) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_zoom_3h);
                } else if (ageMinutes <= 300) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_zoom_4h);
                } else if (ageMinutes <= 360) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_zoom_5h);
                }
            } else {
                if (ageMinutes <= 60) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_0h);
                } else if (ageMinutes <= 120) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_1h);
                } else if (ageMinutes <= 180) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_2h);
                } else if (ageMinutes <= 240) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_3h);
                } else if (ageMinutes <= 300) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_4h);
                } else if (ageMinutes <= 360) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_5h);
                }
            }
        } else if (type == 45) {
            if (style == 1) {
                if (ageMinutes <= 60) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_zoom_0h);
                } else if (ageMinutes <= 120) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_zoom_1h);
                } else if (ageMinutes <= 180) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_zoom_2h);
                } else if (ageMinutes <= 240) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_zoom_3h);
                } else if (ageMinutes <= 300) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_zoom_4h);
                } else if (ageMinutes <= 360) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_zoom_5h);
                }
            } else {
                if (ageMinutes <= 60) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_0h);
                } else if (ageMinutes <= 120) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_1h);
                } else if (ageMinutes <= 180) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_2h);
                } else if (ageMinutes <= 240) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_3h);
                } else if (ageMinutes <= 300) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_4h);
                } else if (ageMinutes <= 360) {
                    icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dps_5h);
                }
            }
        } else if (type == 50) {
            if (style == 1) {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dtp_zoom);
            } else {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_dtp);
            }
        } else if (type == 60) {
            if (style == 1) {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_vesi_zoom);
            } else {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_vesi);
            }
        } else if (type == 70) {
            if (style == 1) {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_remont_zoom);
            } else {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_remont);
            }
        } else if (type == 80) {
            if (style == 1) {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_txt_zoom);
            } else {
                icon1 = BitmapDescriptorFactory.fromResource(R.mipmap.ic_txt);
            }
        }
        return icon1;
    }

    /**
     * Shows a non-cancelable dialog whose OK goes to MainDialogClickListener with code:
     * onActivityResult passes 1 after the settings request is cancelled, and
     * onRequestPermissionsResult passes 2 when a rationale should be shown.
     */
    public final void handleLocationResult(int code) {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.standart_alert_title);
            builder.setMessage(R.string.permission_gps);
            builder.setPositiveButton(R.string.ok_button_text, new MainDialogClickListener(this, code));
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Does nothing unless currentMarker is present. It removes currentMarker and clears the reference,
     * so a second call is a no-op.
     */
    public final void finishMarker() {
        if (currentMarker != null) {
            currentMarker.remove();
            currentMarker = null;
            // isBillingReady acts as a one-shot flag: when set it skips the marker for this call and
            // is cleared. Otherwise a marker is placed at currentLatLng with selectedMarkerRow as its
            // title.
            if (!isBillingReady) {
                MarkerOptions polylineOptions = new MarkerOptions();
                polylineOptions.position(currentLatLng);
                polylineOptions.title(String.valueOf(selectedMarkerRow));
                // Passing 2 as style always gives the non-zoom icon, and selectedMarkerAge takes the
                // place of ageMinutes.
                polylineOptions.icon(getMarkerIcon(markerCategory, 2, selectedMarkerAge));
                lastMarker = polylineOptions;
                // The marker added here is not kept in a field.
                map.addMarker(polylineOptions);
            } else {
                isBillingReady = false;
            }
        }
    }

    /**
     * Decodes a new bitmap on every call; unknown types get stac_icon, and types 40 and 45 share
     * dps_icon.
     */
    public final Bitmap getMarkerBitmap(int type) {
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.stac_icon);
        if ((type == 1) | (type == 3) | (type == 4) | (type == 6) | (type == 7) | (type == 8) | (type == 12) | (type == 13) | (type == 14) | (type == 16) | (type == 17) | (type == 18) | (type == 26)) {
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.stac_icon);
        } else if (type == 2) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.fake_icon);
        } else if (type == 5) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.avtodoria_icon);
        } else if (type == 9) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.post_icon);
        } else if (type == 10) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.svetofor_icon);
        } else if (type == 11) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.uragan_icon);
        } else if (type == 25) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.platon_icon);
        } else if (type == 29) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.stc_vesi_icon);
        } else if (type == 30) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.mobil_icon);
        } else if (type == 40) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.dps_icon);
        } else if (type == 45) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.dps_icon);
        }  else if (type == 50) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.dtp_icon);
        } else if (type == 60) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.vesi_icon);
        } else if (type == 70) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.remont_icon);
        } else if (type == 80) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.txt_icon);
        }
        return icon;
    }

    /**
     * Posts ViewOrAdsSetupRunnable with mode 1 to the UI thread; ensureLocationReady and
     * onConfigurationChanged use it.
     */
    public final void refreshOnUiThread() {
        runOnUiThread(new ViewOrAdsSetupRunnable(this, 1));
    }

    public EditText commentEditText;

    public TextView cameraDistanceText;

    /**
     * Time of the last submitMarker send or refused create; a create within 30 s of it is refused.
     */
    public long animationStart;

    public TextView statusLabel, titleLabel;
    public Button confirmButton, locationButton2, settingsButton, zoomInButton, zoomOutButton;
    public Button hiddenButton, helpButton;
    public boolean isLoaded;
    public String dialogText, dialogSubText;
    /**
     * hasCoordinates turns true on the first processed update; submitMarker, showCommentDialog,
     * openCityActivity and resetSheet wait for it.
     */
    public boolean isRated, hasCoordinates, isFooterVisible;
    public boolean isImagePicked, isCancelled;

    /**
     * Holder for the unconfirm_marker.php request, given to UnconfirmMarkerCallback.
     */
    public class ServerHolder {
        public Main_Activity activity = Main_Activity.this;
        public OkHttpClient client = new OkHttpClient();
    }

    /**
     * Holder for the create_marker.php request, given to CreateMarkerCallback.
     */
    public class CreateHolder {
        public Main_Activity activity = Main_Activity.this;
        public OkHttpClient client = new OkHttpClient();
    }

    /**
     * Sent as string_text with each create request.
     */
    public String markerText = "";
    /**
     * Set by drawMarkersWhenReady after the last row; together with isLoaded it lets
     * processLocation open a linked marker.
     */
    public boolean isRequested;
    /**
     * 3 is the default follow mode; processLocation treats 2 as north-up, and resetSheet sets 3
     * again.
     */
    public int followMode = 3;
    public int lastMarkerIndex;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled: OK retries requestLocation, a cancel shows the
        // location dialog with code 1, and other results do nothing.
        if (requestCode == 101) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    requestLocation();
                    break;
                case Activity.RESULT_CANCELED:
                    handleLocationResult(1);
                    break;
                default:
                    break;
            }
        }
    }

    /** Sends a marker unconfirm, create or confirm request to the server. */
    public void submitMarker(double curlt, double curlng, final int curtype, final int curaction,
                                final int curindex, final boolean moveCamera) {

        // Nothing is sent before the first location update. curtype 0 unconfirms, sending 0 as
        // pos_type; other types create when curaction is 0 and confirm otherwise. animationStart
        // is set after every branch, including a refused create and any confirm or unconfirm.
        if (hasCoordinates) {

            if (curtype == 0) {
                // Each request gets its own holder and OkHttpClient, which is handed to its
                // callback.
                ServerHolder serverHolder = new ServerHolder();

                String pos_type = String.valueOf(curtype);
                String pos_lat = String.valueOf(curlt);
                String pos_lon = String.valueOf(curlng);
                String pos_id = String.valueOf(curindex);


                MultipartBody.Builder formBuilder = new MultipartBody.Builder();

                formBuilder
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("user_id", computeUserId())
                        .addFormDataPart("pos_type", pos_type)
                        .addFormDataPart("pos_lat", pos_lat)
                        .addFormDataPart("pos_lon", pos_lon)
                        .addFormDataPart("pos_id", pos_id);
                MultipartBody formBody = formBuilder.build();
                //create the request
                Request httpRequest = new Request.Builder()
                        .post(formBody)
                        .url(serverUrl + "markers/unconfirm_marker.php")
                        .build();

                Call httpCall = serverHolder.client.newCall(httpRequest);

                httpCall.enqueue(new UnconfirmMarkerCallback(serverHolder));

                // The toast shows as soon as the request is queued, before any reply arrives.
                showMessageOnUi(getResources().getString(R.string.sheet_press_no_button_toastr));

            } else if (curaction == 0) {
                // With a create at 0 s and another at 20 s, the second is refused and moves
                // animationStart to 20 s, so the next create goes through only from 50 s if
                // nothing else is sent in between.
                if ((System.currentTimeMillis() - animationStart) < 30000) {
                    pendingMessage = getResources().getString(R.string.toast_frod);
                } else {
                    CreateHolder createHolder = new CreateHolder();
                    String pos_type = String.valueOf(curtype);
                    String pos_lat = String.valueOf(curlt);
                    String pos_lon = String.valueOf(curlng);

                    MultipartBody.Builder formBuilder = new MultipartBody.Builder();

                    formBuilder.setType(MultipartBody.FORM)
                            .addFormDataPart("user_id", computeUserId())
                            .addFormDataPart("pos_type", pos_type)
                            .addFormDataPart("pos_lat", pos_lat)
                            .addFormDataPart("pos_lon", pos_lon)
                            .addFormDataPart("string_text", markerText);
                    MultipartBody formBody = formBuilder.build();
                    //create the request

                    Request httpRequest = new Request.Builder()
                            .post(formBody)
                            .url(serverUrl + "markers/create_marker.php")
                            .build();

                    Call httpCall = createHolder.client.newCall(httpRequest);

                    httpCall.enqueue(new CreateMarkerCallback(createHolder));

                    pendingMessage = getResources().getString(R.string.marker_create_toast);
                }

                // moveCamera only decides whether the pending message shows now; this branch does
                // not move the camera.
                if (moveCamera) {
                    showPendingMessage();
                }
            } else {
                ConfirmHolder confirmHolder = new ConfirmHolder();

                String pos_type = String.valueOf(curtype);
                String pos_lat = String.valueOf(curlt);
                String pos_lon = String.valueOf(curlng);
                String pos_id = String.valueOf(curindex);

                MultipartBody.Builder formBuilder = new MultipartBody.Builder();

                formBuilder.setType(MultipartBody.FORM)
                        .addFormDataPart("user_id", computeUserId())
                        .addFormDataPart("pos_type", pos_type)
                        .addFormDataPart("pos_lat", pos_lat)
                        .addFormDataPart("pos_lon", pos_lon)
                        .addFormDataPart("pos_id", pos_id);
                MultipartBody formBody = formBuilder.build();
                //create the request
                Request httpRequest = new Request.Builder()
                        .post(formBody)
                        .url(serverUrl + "markers/confirm_marker.php")
                        .build();

                Call httpCall = confirmHolder.client.newCall(httpRequest);

                httpCall.enqueue(new ConfirmMarkerCallback(confirmHolder));

                showMessageOnUi(getResources().getString(R.string.sheet_press_yes_button_toast));
            }

            animationStart = System.currentTimeMillis();
        }
    }

    /** Repositions the map buttons and labels relative to each other. */
    public final void applyLandscapeLayout() {
        // A missing view throws NullPointerException at its block, which ends the method and
        // leaves the remaining views as they were.
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zoomInButton.getLayoutParams();
            // The numeric verbs are RelativeLayout rule constants, for example 0 LEFT_OF, 2 ABOVE,
            // 12 ALIGN_PARENT_BOTTOM, 16 START_OF and 21 ALIGN_PARENT_END; addRule(verb, 0)
            // removes a rule and addRule(verb) sets it. Each block edits the existing params in
            // place, removing rules the portrait arrangement in onConfigurationChanged sets.
            layoutParams.addRule(2, 0);
            layoutParams.addRule(11, 0);
            layoutParams.addRule(21, 0);
            layoutParams.addRule(12);
            layoutParams.addRule(0, R.id.buttonZoomIn);
            layoutParams.addRule(16, R.id.buttonZoomIn);
            layoutParams.setMargins(0, 0, dp(5), dp(4));
            zoomInButton.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            layoutParams2.setMargins(0, 0, 0, dp(15));
            locationButton.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) locationButton2.getLayoutParams();
            layoutParams3.addRule(2, 0);
            layoutParams3.addRule(7, 0);
            layoutParams3.addRule(19, 0);
            layoutParams3.addRule(12);
            layoutParams3.addRule(0, R.id.buttonLocation);
            layoutParams3.addRule(16, R.id.buttonLocation);
            layoutParams3.setMargins(0, 0, dp(10), dp(15));
            locationButton2.setLayoutParams(layoutParams3);

            RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) zoomOutButton.getLayoutParams();
            layoutParams5.addRule(2, 0);
            layoutParams5.addRule(7, 0);
            layoutParams5.addRule(19, 0);
            layoutParams5.addRule(12);
            layoutParams5.addRule(0, R.id.buttonZoomOut);
            layoutParams5.addRule(16, R.id.buttonZoomOut);
            layoutParams5.setMargins(0, 0, dp(10), dp(15));
            zoomOutButton.setLayoutParams(layoutParams5);

            RelativeLayout.LayoutParams layoutParams56 = (RelativeLayout.LayoutParams) helpButton.getLayoutParams();
            layoutParams56.setMargins(0, 0, 0, dp(30));
            helpButton.setLayoutParams(layoutParams56);

            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) hiddenButton.getLayoutParams();
            layoutParams4.addRule(2, 0);
            layoutParams4.addRule(20, 0);
            layoutParams4.addRule(9, 0);
            layoutParams4.addRule(1, R.id.buttonHidden);
            layoutParams4.addRule(17, R.id.buttonHidden);
            layoutParams4.addRule(12);
            layoutParams4.setMargins(dp(10), 0, 0, dp(15));
            hiddenButton.setLayoutParams(layoutParams4);

            RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) layersButton.getLayoutParams();
            layoutParams6.addRule(2, R.id.buttonLayers);
            layoutParams6.addRule(17, R.id.buttonSettings);
            layersButton.setLayoutParams(layoutParams6);

            RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) cameraButton.getLayoutParams();
            layoutParams7.addRule(2, R.id.buttonSettings);
            layoutParams7.addRule(17, R.id.buttonHidden);
            cameraButton.setLayoutParams(layoutParams7);

            RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) settingsButton.getLayoutParams();
            layoutParams8.addRule(2, 0);
            layoutParams8.addRule(20, 0);
            layoutParams8.addRule(9, 0);
            layoutParams8.addRule(1, R.id.buttonSettings);
            layoutParams8.addRule(17, R.id.buttonSettings);
            layoutParams8.addRule(12);
            layoutParams8.setMargins(dp(10), 0, 0, dp(15));
            settingsButton.setLayoutParams(layoutParams8);

            RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) cameraDistanceText.getLayoutParams();
            layoutParams9.addRule(3, 0);
            layoutParams9.addRule(20, 0);
            layoutParams9.addRule(9, 0);
            layoutParams9.addRule(1, R.id.buttonRezhim);
            layoutParams9.addRule(17, R.id.buttonRezhim);
            layoutParams9.addRule(10);
            layoutParams9.setMargins(dp(10), 33, 0, 0);
            cameraDistanceText.setLayoutParams(layoutParams9);

            RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) addSignImageView.getLayoutParams();
            layoutParams11.addRule(3, 0);
            layoutParams11.addRule(20, 0);
            layoutParams11.addRule(9, 0);
            layoutParams11.addRule(1, R.id.distanceDesignTextView);
            layoutParams11.addRule(17, R.id.distanceDesignTextView);
            layoutParams11.addRule(10);
            layoutParams11.setMargins(dp(10), 20, 0, 0);
            addSignImageView.setLayoutParams(layoutParams11);

            RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) currentSpeedText.getLayoutParams();
            layoutParams10.addRule(3, 0);

            // While the footer is visible, the right and end alignment of currentSpeedText is
            // kept.
            if (!isFooterVisible) {
                layoutParams10.addRule(21, 0);
                layoutParams10.addRule(11, 0);
            }
            layoutParams10.addRule(0, R.id.buttonMenu);
            layoutParams10.addRule(16, R.id.buttonMenu);
            layoutParams10.addRule(10);
            layoutParams10.setMargins(0, 33, dp(10), 0);
            currentSpeedText.setLayoutParams(layoutParams10);

            RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) speedText.getLayoutParams();
            layoutParams12.addRule(21, 0);
            layoutParams12.addRule(11, 0);
            layoutParams12.addRule(18, R.id.speedTextView);
            layoutParams12.addRule(5, R.id.speedTextView);
            layoutParams12.setMargins(0, 0, 0, 0);
            speedText.setLayoutParams(layoutParams12);

            RelativeLayout.LayoutParams layoutParams13 = (RelativeLayout.LayoutParams) avtoDoriaTextView.getLayoutParams();
            layoutParams13.addRule(21, 0);
            layoutParams13.addRule(11, 0);
            layoutParams13.addRule(18, R.id.avtoDoriaTextView);
            layoutParams13.addRule(5, R.id.avtoDoriaTextView);
            layoutParams13.setMargins(0, 0, 0, 0);
            avtoDoriaTextView.setLayoutParams(layoutParams13);

            RelativeLayout.LayoutParams layoutParams14 = (RelativeLayout.LayoutParams) signImageView.getLayoutParams();
            layoutParams14.addRule(3, 0);
            layoutParams14.addRule(21, 0);
            layoutParams14.addRule(11, 0);
            layoutParams14.addRule(0, R.id.speedTextView);
            layoutParams14.addRule(16, R.id.speedTextView);
            layoutParams14.addRule(10);
            layoutParams14.setMargins(0, dp(20), dp(10), 0);
            signImageView.setLayoutParams(layoutParams14);
        } catch (NullPointerException ignored) { }
    }

    /**
     * Loads the small profile photo for userId as a circle, with the network cache neither read
     * nor written; on failure onError draws a coloured circle holding the name's first letter. An
     * empty name uses the anonymous text for that letter.
     */
    public final void loadAvatar(final long userId, final ImageView imageView, final String username2){
        final String username;
        if (username2.equals(""))
            username = getResources().getString(R.string.anonim_text);
        else username = username2;

        imageView.setVisibility(View.VISIBLE);
        RequestCreator requestCreator = Picasso.with(this).load(serverUrl+"profile_images/small/"+userId+".jpg");
        requestCreator.placeholder(R.drawable.empty_ava_comment)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .transform(new CircleImageTransform())
                .into(imageView, new Callback() {
                    // Draws a colored circle with the first letter of the name instead of the avatar
                    @Override
                    public void onError() {
                        Bitmap bitmap;
                        String avaAnony = username.substring(0, 1);
                        bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setFilterBitmap(true);
                        paint.setAntiAlias(true);
                        paint.setColor(getResources().getColor(R.color.signRed));

                        String rgbStringTemp = String.valueOf(userId);
                        // The color comes from the last five digits of userId (all of a shorter
                        // one), reversed. Only slots 0 to 4 of the eight-slot array are filled.
                        String rgbstring = rgbStringTemp.substring(Math.max(0, rgbStringTemp.length() - 5));
                        String tempstring = new StringBuilder(rgbstring).reverse().toString();
                        String[] arrayTempstring = {"0","0","0","0","0","0","0","0"};
                        char[] array = tempstring.toCharArray();
                        // With userId 42 the digits reverse to 24, giving red 50 + 24 * 2 = 98,
                        // green 50 and blue 50 + 20 * 2 = 90, since unfilled slots stay 0. Red and
                        // green stay in range, at most 50 + 99 * 2 = 248.
                        for (int i = 0; i < array.length; i++){
                            arrayTempstring[i] = String.valueOf(array[i]);
                        }
                        // Example: last digits 01234 reverse to 43210. That gives red 50+43*2=136,
                        // green 50+21*2=92 and blue 50+041*2=132. Blue, from three digits, wraps into
                        // 0 to 255.
                        paint.setColor(Color.argb(255, 50 + Integer.parseInt(arrayTempstring[0]+ arrayTempstring[1])* 2,
                                50 + Integer.parseInt(arrayTempstring[2]+ arrayTempstring[3])* 2,
                                (50 + Integer.parseInt(arrayTempstring[4]+ arrayTempstring[0]+ arrayTempstring[3])* 2) % 256 ));
                        canvas.drawCircle(100, 100, 100, paint);
                        Paint paintAnony = new Paint();
                        paintAnony.setColor(Color.WHITE);
                        int textSize = 110;
                        paintAnony.setTextSize(textSize);
                        paintAnony.setTextAlign(Paint.Align.CENTER);
                        paintAnony.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        paintAnony.setFilterBitmap(true);
                        paintAnony.setAntiAlias(true);

                        int xPos = (canvas.getWidth() / 2);
                        // The baseline is shifted by half of ascent plus descent, so the letter
                        // sits centred vertically.
                        float yPos = (canvas.getHeight() / 2) - ((paintAnony.descent() + paintAnony.ascent()) / 2);

                        canvas.drawText(avaAnony, xPos, (int) yPos, paintAnony);
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onSuccess() {

                    }

                });
    }

    /**
     * Returns to the default follow after a sheet or geo view: removes the geo marker, clears a
     * cancelled hide, turns the location button and auto-centering back on, and moves the camera
     * to the user once there is a position.
     */
    public final void resetSheet() {
        this.followMode = 3;
        // geoMarker is removed only while hasGeoPoint is on, and the flag is cleared first so it is
        // not removed twice.
        if (this.hasGeoPoint) {
            this.hasGeoPoint = false;
            this.geoMarker.remove();
        }
        if (this.isCancelled) {
            this.isCancelled = false;
            this.hideTicks = 0;
        }
        this.locationButton.setBackgroundResource(R.drawable.location_enable);
        this.isAutoCenter = true;
        if (this.hasCoordinates) {
            moveCamera(new LatLng(this.userLat, this.userLng), this.cameraBearing, this.cameraZoom, this.cameraTilt);
        }
        this.isImagePicked = false;
    }

    /**
     * Marker creation is posted to the UI thread, so callers on any thread can use this.
     */
    public final void addMarkerOnUi(MarkerOptions event) {
        runOnUiThread(new AddToListTask(this, event));
    }

    /** Draws the camera markers once the map is available, retrying every second until then. */
    public final void drawMarkersWhenReady() {
        // Does nothing until the marker rows are loaded.
        if (this.camerasLoaded) {
            // While map is null the calling thread sleeps one second and calls this again, one
            // stack frame per attempt, so it blocks whichever thread calls it until the map
            // exists.
            if (this.map != null) {
                try {
                    runOnUiThread(new ActivityTaskRunnable2(this, 0));

                    if (cameras != null) {
                        for (int i = 0; i < cameras.length; i++) {
                            // Only rows whose column 11 is 0 are drawn, each titled with its row
                            // index.
                            if (cameras[i][11] == 0) {
                                addMarker((int)cameras[i][0], new LatLng(cameras[i][1] ,cameras[i][2]), String.valueOf(i), (int)cameras[i][10]);
                            }
                            if (i == cameras.length - 1) {
                                isRequested = true;
                            }
                        }
                    }
                }
                catch (NullPointerException ignored) {
                }
            } else {
                try {
                    Thread.sleep(1000);
                    drawMarkersWhenReady();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    public final void showCommentDialog(final int curtype, final double curlt, final double curlng, final String curdate, final String curtext) {
        // The dialog title is the date, followed by
        // " text?" when a text is given.
        String dialogTitle = curdate;
        if (!curtext.equals("")) dialogTitle = dialogTitle + " " + curtext + "?";
        // Plays the alert sound and opens the dialog only with a position and a live activity;
        // commentEditText is bound for MarkerCreateConfirmListener, which receives the coordinates
        // and type.
        if (hasCoordinates && !isFinishing()) {
            playAlertSound();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = View.inflate(this, R.layout.dialog_sheet_comment, null);
            commentEditText = inflate.findViewById(R.id.editcomment);
            builder
                    .setView(inflate);
            builder
                    .setTitle(R.string.standart_alert_title)
                    .setMessage(dialogTitle);
            builder
                    .setPositiveButton(R.string.ok_button_text, new MarkerCreateConfirmListener(
                            this, curlt, curlng, curtype));
            builder
                    .setNegativeButton(R.string.cancel_button_text, new DialogCancelClickListener(this, 1));

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public final void playBeeper()
    {
        // Starts SoundRunnable with mode 2 on a new thread only when isRated is false, the player
        // exists and nothing is playing, so a running beep is not restarted.
        if (isRated == false)
            if (alertPlayer != null)
                if (!alertPlayer.isPlaying()) {
                    new Thread(new SoundRunnable(this, 2)).start();
                }
    }

    /**
     * True when an active network reports itself connected; registration, the background tasks and
     * ensureLocationReady check it.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /** Derives a numeric user id from the base seed and the digits of the device serial. */
    public final String computeUserId() {
        // With seed 123 and no serial digits: (123 + 0 + 300) * 4 - 2678 + 9,000,000 = 8,999,014.
        // This is the user_id in marker, comment and notification requests, and the value the
        // owner checks compare against.
        long seed = getBaseSeed();

        long deviceSeed;
        try {
            //find a value for the serial number and then filter everything except the numbers
            deviceSeed = (Build.SERIAL == null ? 0 : Long.parseLong(Build.SERIAL.replaceAll("[^0-9]+", "")));
        }
        catch (NumberFormatException nfe){
            deviceSeed = 0;
        }

        long magic = (seed + deviceSeed + 300L) * 4L - 2678L + 9000000L;
        return String.valueOf(magic);
    }

    @Override
    public void onBackPressed() {
        // While the sheet is collapsed or expanded, the back press is consumed and STATE_HIDDEN is
        // requested instead of leaving the activity.
        if(bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED || bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Logs which renderer the maps SDK chose; onCreate asks for the latest one and registers this
     * activity as the callback.
     */
    @Override
    public void onMapsSdkInitialized(StandInMapsInitializer.Renderer renderer) {
        switch (renderer == null ? 0 : renderer.ordinal() + 1) {
            case 0:
                throw null;
            case 1:
                Log.d("MapsDemo", "The legacy version of the renderer is used.");
                break;
            case 2:
                Log.d("MapsDemo", "The latest version of the renderer is used.");
                break;
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );

        // Проверяем ориентацию экрана
        int orientation = getResources().getConfiguration().orientation;

        // Any orientation other than landscape, including undefined, gets this arrangement;
        // landscape gets applyLandscapeLayout through DelayedLayoutRunnable. Both edit the same
        // params objects in place.
        if ( orientation != Configuration.ORIENTATION_LANDSCAPE )
        {
            try {
                RelativeLayout.LayoutParams layoutParams;

                layoutParams = (RelativeLayout.LayoutParams)zoomInButton.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, 0 );
                layoutParams.addRule( RelativeLayout.LEFT_OF, 0 );
                layoutParams.addRule( RelativeLayout.START_OF, 0 );
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonZoomIn );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_END );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
                layoutParams.setMargins( 0, 0, dp( 2 ), dp( 15 ) );
                zoomInButton.setLayoutParams( layoutParams );

                // location button
                layoutParams = (RelativeLayout.LayoutParams)locationButton.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ALIGN_RIGHT, R.id.buttonMenu );
                layoutParams.addRule( RelativeLayout.ALIGN_END, R.id.buttonMenu );
                layoutParams.setMargins( 0, 0, 0, dp( 31 ) );
                locationButton.setLayoutParams( layoutParams );

                // location button 2
                layoutParams = (RelativeLayout.LayoutParams)locationButton2.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, 0 );
                layoutParams.addRule( RelativeLayout.LEFT_OF, 0 );
                layoutParams.addRule( RelativeLayout.START_OF, 0 );
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonLocation );
                layoutParams.addRule( RelativeLayout.ALIGN_RIGHT, R.id.buttonMenu );
                layoutParams.addRule( RelativeLayout.ALIGN_END, R.id.buttonMenu );
                layoutParams.setMargins( 0, 0, 0, dp( 8 ) );
                locationButton2.setLayoutParams( layoutParams );

                // zoom out button
                layoutParams = (RelativeLayout.LayoutParams)zoomOutButton.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, 0 );
                layoutParams.addRule( RelativeLayout.LEFT_OF, 0 );
                layoutParams.addRule( RelativeLayout.START_OF, 0 );
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonZoomOut );
                layoutParams.addRule( RelativeLayout.ALIGN_RIGHT, R.id.buttonMenu );
                layoutParams.addRule( RelativeLayout.ALIGN_END, R.id.buttonMenu );
                layoutParams.setMargins( 0, 0, 0, dp( 8 ) );
                zoomOutButton.setLayoutParams( layoutParams );

                // help button
                layoutParams = (RelativeLayout.LayoutParams)helpButton.getLayoutParams();
                layoutParams.setMargins( 0, 0, 0, dp( 31 ) );
                helpButton.setLayoutParams( layoutParams );

                // hidden button
                layoutParams = (RelativeLayout.LayoutParams)hiddenButton.getLayoutParams();
                layoutParams.addRule( RelativeLayout.RIGHT_OF, 0 );
                layoutParams.addRule( RelativeLayout.END_OF, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, 0 );
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonHidden );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_START );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
                layoutParams.setMargins( dp( 10 ), 0, 0, dp( 8 ) );
                hiddenButton.setLayoutParams( layoutParams );

                layoutParams = (RelativeLayout.LayoutParams)layersButton.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonSettings );
                layoutParams.addRule( RelativeLayout.END_OF, R.id.buttonLayers );
                layersButton.setLayoutParams( layoutParams );

                layoutParams = (RelativeLayout.LayoutParams)cameraButton.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonHidden );
                layoutParams.addRule( RelativeLayout.END_OF, R.id.buttonSettings );
                cameraButton.setLayoutParams( layoutParams );

                // settings button
                layoutParams = (RelativeLayout.LayoutParams)settingsButton.getLayoutParams();
                layoutParams.addRule( RelativeLayout.RIGHT_OF, 0 );
                layoutParams.addRule( RelativeLayout.END_OF, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, 0 );
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonSettings );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_START );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
                layoutParams.setMargins( dp( 10 ), 0, 0, dp( 8 ) );
                settingsButton.setLayoutParams( layoutParams );

                // mode text
                layoutParams = (RelativeLayout.LayoutParams)cameraDistanceText.getLayoutParams();
                layoutParams.addRule( RelativeLayout.RIGHT_OF, 0 );
                layoutParams.addRule( RelativeLayout.END_OF, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP, 0 );
                layoutParams.addRule( RelativeLayout.BELOW, R.id.buttonRezhim );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_START );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
                layoutParams.setMargins( dp( 10 ), 0, 0, 0 );
                cameraDistanceText.setLayoutParams( layoutParams );

                layoutParams = (RelativeLayout.LayoutParams)addSignImageView.getLayoutParams();
                layoutParams.addRule( RelativeLayout.RIGHT_OF, 0 );
                layoutParams.addRule( RelativeLayout.END_OF, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP, 0 );
                layoutParams.addRule( RelativeLayout.BELOW, R.id.distanceTextView );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_START );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
                layoutParams.setMargins( dp( 10 ), 0, 0, 0 );
                addSignImageView.setLayoutParams( layoutParams );

                // header
                layoutParams = (RelativeLayout.LayoutParams)currentSpeedText.getLayoutParams();
                layoutParams.addRule( RelativeLayout.LEFT_OF, 0 );
                layoutParams.addRule( RelativeLayout.START_OF, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP, 0 );
                layoutParams.addRule( RelativeLayout.BELOW, R.id.buttonMenu );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_END );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
                layoutParams.setMargins( 0, 10, dp( 0 ), 0 );
                currentSpeedText.setLayoutParams( layoutParams );
                
                // speed
                layoutParams = (RelativeLayout.LayoutParams)speedText.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ALIGN_START, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_LEFT, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_END );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
                layoutParams.setMargins( 0, 0, dp( 10 ), 0 );
                speedText.setLayoutParams( layoutParams );
                
                // avtodoria
                layoutParams = (RelativeLayout.LayoutParams)avtoDoriaTextView.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ALIGN_START, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_LEFT, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_END );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
                layoutParams.setMargins( 0, 0, dp( 10 ), 0 );
                avtoDoriaTextView.setLayoutParams( layoutParams );
                
                // compass
                layoutParams = (RelativeLayout.LayoutParams)signImageView.getLayoutParams();
                layoutParams.addRule( RelativeLayout.LEFT_OF, 0 );
                layoutParams.addRule( RelativeLayout.START_OF, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP, 0 );
                layoutParams.addRule( RelativeLayout.BELOW, R.id.avtoUraganTextView );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_END );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
                layoutParams.setMargins( 0, 0, dp( 10 ), 0 );
                signImageView.setLayoutParams( layoutParams );
            }
            catch ( NullPointerException ignore ) {}
        }
        else
        {
            runOnUiThread( new DelayedLayoutRunnable( this, 0 ) );
        }

        // After either layout the banner is destroyed and its container emptied, then
        // refreshOnUiThread posts the setup again for the new screen width.
        if ( !isFinishing() && adView != null ) {
            // remove the current banner from its container
            LinearLayout layoutads = findViewById( R.id.adsmain );
            adView.destroy();
            adView.setEnabled( false );
            adView.removeAllViews();
            layoutads.setEnabled( false );
            layoutads.removeAllViews();
            refreshOnUiThread();
        }
    }

    public int emblemIndex;
    public ImageView shareSheetButton;
    public Button yesSheetButton, commentSheetButton, addCommentSheetButton, menuSheetButton;
    public boolean flagL1, flagL2, flagS2;

    public boolean flagN3;

    public int extraCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed first, so failures in the rest of setup reach the custom handler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("/storage/emulated/0/"));
        // The theme is set before super.onCreate so the window is created with it.
        setTheme(R.style.AppThemeNoActionBar);

        super.onCreate(savedInstanceState);

        StandInMapsInitializer.initialize(getApplicationContext(), StandInMapsInitializer.Renderer.LATEST, this);

        // Server URLs come from string resources and replace the constructor's defaults before any
        // request.
        regRuServerUrl = getResources().getString(R.string.reg_ru);
        planetaHostServerUrl = getResources().getString(R.string.planeta_host);
        hostWindsServerUrl = getResources().getString(R.string.host_winds);

        // The primary and the current server URL both start from the Hostwinds string. fallbackServerUrl
        // keeps regRuServerUrl so a network retry can switch to it.
        primaryServerUrl = hostWindsServerUrl;
        fallbackServerUrl = regRuServerUrl;

        serverUrl = hostWindsServerUrl;

        // These fixed ids become the ads test-device list below.
        historyList.add("BB49147A374B377E81C6CC063EA705AD");
        historyList.add("9776ADEC9DFDEE7256FDF345A15DA224");
        historyList.add("FB32F29BB77FFF23943DA67307F8E24F");
        historyList.add("F219038E7CD721549DC26FF70551AF75");
        historyList.add("8F31CA461692AE2F8CD800B6CE444A8D");

        ArrayList<String> testDevices = new ArrayList<>();
        testDevices.clear();

        if (historyList != null) {
            testDevices.addAll(historyList);
        }

        // Request configuration with the test device ids
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build());

        // Mobile Ads initialization
        NoOpListener listener = NoOpListener.INSTANCE;
        MobileAds.initialize(this, listener);

        AdRequest.Builder adReqBuilder = new AdRequest.Builder();

        // Built once and kept in adRequestConfig for reuse.
        adRequestConfig = adReqBuilder.build();

        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        // A null installer, as for a sideloaded build, or any other installer leaves
        // installedFromStore false, which keeps startWorkerThread and the background tasks in
        // processLocation from running.
        installedFromStore = installer != null && validInstallers.contains(installer);

        // A launcher start that is not the task root finishes this instance at once, leaving the
        // existing task in front; nothing after this runs.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }

        // An IllegalStateException from getting the instance is ignored, as are link failures; a
        // found link goes to MainDeepLinkListener.
        try {
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, new MainDeepLinkListener(this))
                    .addOnFailureListener(this, e -> {});
        } catch (IllegalStateException ignored) {
        }

        try {
            Uri geo = getIntent().getData();

            // Accepts geo:lat,lng, geo:0,0?q=lat,lng and geo:lat,lng followed by a query. In the
            // query forms every character other than digits and dots is stripped, so q=55.75
            // becomes 55.75.
            if (geo != null && geo.getScheme() != null && geo.getScheme().equals("geo")) {
                try {
                    String finalStr;

                    if (!geo.getSchemeSpecificPart().contains("?")) {
                        finalStr = geo.getSchemeSpecificPart();
                        String[] sploit = finalStr.split(",");
                        geoLatitude = Double.parseDouble(sploit[0].trim());
                        geoLongitude = Double.parseDouble(sploit[1].trim());
                        hasGeoPoint = true;
                    } else {
                        String[] lala = geo.getSchemeSpecificPart().split("\\?");
                        if (lala[0].trim().equals("0,0") || lala[0].trim().equals("")) {
                            String[] loles = lala[1].split(",");
                            geoLatitude = Double.parseDouble(loles[0].trim().replaceAll("[^0-9.]", ""));
                            geoLongitude = Double.parseDouble(loles[1].trim().replaceAll("[^0-9.]", ""));
                            hasGeoPoint = true;
                        } else {
                            String[] hihi = lala[0].split(",");
                            geoLatitude = Double.parseDouble(hihi[0].trim().replaceAll("[^0-9.]", ""));
                            geoLongitude = Double.parseDouble(hihi[1].trim().replaceAll("[^0-9.]", ""));
                            hasGeoPoint = true;
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException ignored) {
                }
            }
        } catch (IllegalArgumentException ignored) {
            // NumberFormatException extends IllegalArgumentException, so an unparsable number
            // lands here and clears hasGeoPoint; a missing part ends in the inner catch with
            // hasGeoPoint left as it was.
            hasGeoPoint = false;
        }

        setContentView(R.layout.main_activity);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        preferences = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        progressBar = findViewById(R.id.progressBar);

        // progressDialog has to exist before showAgreementOrStart or onResume can show it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading_ads));

        // Posted to the UI thread: it binds views, which only the UI thread may touch once the window is attached.
        new Handler(Looper.getMainLooper()).post(new ActivityStartupRunnable(this, 1));

        List keyForHelp;

        keyForHelp = FirebaseApp.getApps(this);

        if (!keyForHelp.isEmpty()) {
        }

        // Looks up the BottomSheetBehavior from the view's CoordinatorLayout params, throws if the
        // layout lacks either, and then starts the sheet hidden.
        View bottomSheetView = findViewById(R.id.bottomSheet);

        ViewGroup.LayoutParams layoutParams = bottomSheetView.getLayoutParams();
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior instanceof BottomSheetBehavior) {
            bottomSheet = (BottomSheetBehavior) behavior;
        } else {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }

        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        // Sheet views are bound here, before the posted ActivityStartupRunnable runs after
        // onCreate returns.
        sheetNameText = findViewById(R.id.nameSheet);
        sheetSpeedText = findViewById(R.id.speedSheet);
        sheetTimeText = findViewById(R.id.timeSheet);
        sheetAuthorText = findViewById(R.id.authorSheet);
        sheetConfirmCountText = findViewById(R.id.acceptUserCountSheet);
        repostCountText = findViewById(R.id.repostCount);
        iconImage = findViewById(R.id.imageViewIcon);

        yesSheetButton = findViewById(R.id.yesSheetButton);
        commentSheetButton = findViewById(R.id.commentSheetButton);
        noSheetButton = findViewById(R.id.noSheetButton);
        addCommentSheetButton = findViewById(R.id.addCommentSheetButton);
        menuSheetButton = findViewById(R.id.menuSheetButton);
        shareSheetButton = findViewById(R.id.shareSheetButton);

        comment1Text = findViewById(R.id.comment1);
        comment2Text = findViewById(R.id.comment2);
        comment3Text = findViewById(R.id.comment3);
        comment4Text = findViewById(R.id.comment4);
        comment5Text = findViewById(R.id.comment5);
        comment6Text = findViewById(R.id.comment6);
        comment7Text = findViewById(R.id.comment7);
        comment8Text = findViewById(R.id.comment8);
        comment9Text = findViewById(R.id.comment9);
        comment10Text = findViewById(R.id.comment10);

        time1Text = findViewById(R.id.time1);
        time2Text = findViewById(R.id.time2);
        time3Text = findViewById(R.id.time3);
        time4Text = findViewById(R.id.time4);
        time5Text = findViewById(R.id.time5);
        time6Text = findViewById(R.id.time6);
        time7Text = findViewById(R.id.time7);
        time8Text = findViewById(R.id.time8);
        time9Text = findViewById(R.id.time9);
        time10Text = findViewById(R.id.time10);

        author1Text = findViewById(R.id.author1);
        author2Text = findViewById(R.id.author2);
        author3Text = findViewById(R.id.author3);
        author4Text = findViewById(R.id.author4);
        author5Text = findViewById(R.id.author5);
        author6Text = findViewById(R.id.author6);
        author7Text = findViewById(R.id.author7);
        author8Text = findViewById(R.id.author8);
        author9Text = findViewById(R.id.author9);
        author10Text = findViewById(R.id.author10);

        avatar1Image = findViewById(R.id.ava1);
        avatar2Image = findViewById(R.id.ava2);
        avatar3Image = findViewById(R.id.ava3);
        avatar4Image = findViewById(R.id.ava4);
        avatar5Image = findViewById(R.id.ava5);
        avatar6Image = findViewById(R.id.ava6);
        avatar7Image = findViewById(R.id.ava7);
        avatar8Image = findViewById(R.id.ava8);
        avatar9Image = findViewById(R.id.ava9);
        avatar10Image = findViewById(R.id.ava10);

        context1Button = findViewById(R.id.context1);
        context2Button = findViewById(R.id.context2);
        context3Button = findViewById(R.id.context3);
        context4Button = findViewById(R.id.context4);
        context5Button = findViewById(R.id.context5);
        context6Button = findViewById(R.id.context6);
        context7Button = findViewById(R.id.context7);
        context8Button = findViewById(R.id.context8);
        context9Button = findViewById(R.id.context9);
        context10Button = findViewById(R.id.context10);

        // Register the bottom sheet callback once
        MainBottomSheetCallback sheetCallback = new MainBottomSheetCallback(this);
        bottomSheet.addBottomSheetCallback(sheetCallback);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

        remoteConfig.setConfigSettingsAsync(settings);

        // Read the remote config defaults from XML
        remoteConfig.setDefaultsAsync(R.xml.remote_config);

        // 43200 is the minimum fetch interval in seconds, 12 hours; the listener gets the result
        // whether the fetch succeeded or not.
        remoteConfig.fetch(43200L)
                .addOnCompleteListener(new RemoteConfigAndCameraMoveListener(this));

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O on; both are high importance with red lights and
        // vibration, and the event channel also plays a sound from this package's resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel supportChannel = new NotificationChannel("channel.1", getResources().getString(R.string.title_support), NotificationManager.IMPORTANCE_HIGH);

            supportChannel.enableLights(true);
            supportChannel.setLightColor(Color.RED);
            supportChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(supportChannel);

            Uri sound = Uri.parse("android.resource://" + getPackageName() + "/2131755014");

            NotificationChannel eventChannel = new NotificationChannel("channel.2", getResources().getString(R.string.title_event_channel), NotificationManager.IMPORTANCE_HIGH);
            eventChannel.enableLights(true);
            eventChannel.setLightColor(Color.RED);
            eventChannel.enableVibration(true);
            eventChannel.setSound(sound, null);
            mNotificationManager.createNotificationChannel(eventChannel);
        }

        if (Locale.getDefault().toString().equals("ru_RU")) {
            // Only the ru_RU locale sets isLocationAvailable.
            isLocationAvailable = true;
        }

        // Registered here, before the activity starts, as the result API requires; launched after
        // the gallery permission is granted.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
    }

    @Override
    public void onDestroy() {

        // The billing connection is ended only when the client is ready; otherwise billingClient
        // stays set.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        super.onDestroy();
        emblemIndex = 0;

        if (adView != null) {
            adView.destroy();
        }

        // stop halts any utterance in progress and shutdown releases the engine.
        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }
        // Made by ActivityStartupRunnable, so it is absent if the activity ends before that runs.
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // Location updates are removed while the activity is paused.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    public boolean settingsOpened;
    public float storedZoom;
    public float storedBearing;
    public EditText searchInput;
    public boolean dataLoaded;
    public boolean adFree;
    public int selectedIndex;
    public float displayScale;
    public double distanceValue;
    public boolean returningFromActivity;
    public boolean editMode;
    public String currentText;
    public double radiusValue;
    public EditText messageInput;
    public int toggleMode;
    public String commentPosition;
    public boolean toggledState;
    public long serverTimeOffset;
    public boolean searchActive;
    public boolean isTokenFetched;
    public boolean eeaUser;
    public Button menuButton;
    public Button profileButton;
    public boolean menuOpened;
    public Button payButton;
    public boolean isMuted;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the location request and 808 the gallery pick; any other code is ignored. An
        // empty grantResults array counts as a denial.
        if (requestCode != 1) {
            if (requestCode == 808 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                resultLauncher.launch(intent, null);
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                handleLocationResult(2);
            } else if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.standart_alert_title);
                builder.setMessage(R.string.permission_gps_never_ask_again);
                builder.setPositiveButton(R.string.ok_button_text, new SettingsDialogListener(this));
                Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the banner ad, if there is one
        BaseAdView baseAdView = adView;
        if (baseAdView != null) {
            baseAdView.resume();
        }
        // toggleMode 1 flips toggledState on every resume.
        if (toggleMode == 1) {
            toggledState ^= true;
        }
        // Two background tasks start on new threads at every resume.
        new Thread(new SettingsInitTask(this)).start();
        new Thread(new StateRefreshTask(this)).start();
        // returningFromActivity is set by openCityActivity, openPayActivity and openMenuActivity;
        // on the way back progressDialog is shown once when data is loaded, the user is not
        // ad-free and adsController is set.
        if (returningFromActivity) {
            returningFromActivity = false;
            if (dataLoaded && !adFree && adsController != null) {
                progressDialog.setOnShowListener(new DialogShowListener(this, "empty"));
                progressDialog.show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Passes the server index and, once there is a position, the coordinates as strings.
     */
    public final void openCityActivity() {
        Intent intent = new Intent(this, City_Activity.class);
        intent.putExtra("server", getServerIndex());
        if (hasCoordinates) {
            intent.putExtra("lat", String.valueOf(userLat));
            intent.putExtra("lon", String.valueOf(userLng));
        }
        if (1 != 0) {
            intent.putExtra("paystatus", 1);
        } else {
            intent.putExtra("paystatus", 0);
        }
        returningFromActivity = true;
        startActivity(intent);
    }

    /**
     * Only the owner gets the dialog; commentPosition is stored for ConfirmDialogListener, which
     * handles the single delete item.
     */
    public final void showDeleteDialog(String userId, String commentPosition) {
        if (userId.equals(computeUserId())) {
            this.commentPosition = commentPosition;
            String deleteText = getResources().getString(R.string.delete_text);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String[] items = {deleteText};
            ConfirmDialogListener listener = new ConfirmDialogListener(this, 1);
            builder.setItems(items, listener);
            builder.setCancelable(true);
            builder.create().show();
        }
    }

    /**
     * Sets isMuted and marks the return, so onResume can react when the user comes back.
     */
    public final void openPayActivity() {
        Intent intent = new Intent(this, Pay_Activity.class);
        isMuted = true;
        returningFromActivity = true;
        startActivity(intent);
    }

    /**
     * Takes a View to match the android:onClick handler signature; clears the zone readout and
     * ends the zone.
     */
    public void removeAvtodoriaClick(View view) {
        clearSpeedDisplay();
        zoneActive = false;
    }

    /**
     * Clears the section readout; clearDistanceDisplay already clears sectionActive.
     */
    public void removeAvtouraganClick(View view) {
        clearDistanceDisplay();
    }

    /**
     * Adds eea_user only when eeaUser is set, passes the server index, and marks both the return
     * and menuOpened.
     */
    public final void openMenuActivity() {
        Intent intent = new Intent(this, Menu_Activity.class);
        if (eeaUser) {
            intent.putExtra("eea_user", 1);
        }
        intent.putExtra("server", getServerIndex());
        returningFromActivity = true;
        menuOpened = true;
        startActivity(intent);
    }

    /**
     * Opens My_Profile_Activity for the user's own id, as computed by computeUserId, and
     * Other_Profile_Activity for anyone else; both get the id and the server index.
     */
    public final void openProfile(String userId) {
        if (userId.equals(computeUserId())) {
            Intent intent = new Intent(this, My_Profile_Activity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("server", getServerIndex());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, Other_Profile_Activity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("server", getServerIndex());
            startActivity(intent);
        }
    }

    /**
     * Adds 0.5 before truncating, which rounds: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
     */
    public final int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    /**
     * Restarts the zone average at the current position: after the zeroing, updateSpeedLabel sees
     * tracked_lat 0 and records a new start, while the label keeps its last text until the next
     * reading.
     */
    public void resetTrackingFirst() {
        tracked_lat = 0;
        tracked_lng = 0;
        new_tracked_lat = 0;
        new_tracked_lng = 0;
        accumulated_distance = 0;
        jobElapsed = 0;
        speed = 0;
        tracked_elapsed = 0;
        zoneRepeated = false;
        updateSpeedLabel();
    }

    /**
     * Section counterpart of resetTrackingFirst, ending with updateSecondarySpeed recording a new
     * start.
     */
    public void resetTrackingSecond() {
        sectionRepeated = false;
        tracked_lat1 = 0;
        tracked_lng1 = 0;
        new_tracked_lat1 = 0;
        new_tracked_lng1 = 0;
        accumulated_distance1 = 0;
        jobElapsed1 = 0;
        speed1 = 0;
        tracked_elapsed1 = 0;
        updateSecondarySpeed();
    }

    /**
     * Keeps only the decimal digits of ANDROID_ID, so 9a7b3c gives 973. No digits, or too many for
     * a long, throws NumberFormatException and leaves 0.
     */
    @SuppressLint("HardwareIds")
    public final long getBaseSeed() {
        long seed = 0L;
        try {
            if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) != null) {
                seed = Long.parseLong(Settings.Secure.getString(
                        getContentResolver(),
                        Settings.Secure.ANDROID_ID
                ).replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException ignored) {
        }
        return seed;
    }


    /**
     * Within 48 hours, the same day of month reads as today at HH:mm and a day of month one less
     * as yesterday at; anything else is the day, month name and time. Locale.GERMAN fixes the
     * patterns, so the month name is in German.
     */
    public final String formatTimestamp(long serverTime) {
        final String FORMAT_DAY = "dd";
        final String FORMAT_TIME = "HH:mm";
        final String FORMAT_MONTH = "dd MMMM";
        // serverTime is in seconds. serverTimeOffset is added as a millisecond offset before any
        // formatting.
        long adjusted = serverTime * 1000L + serverTimeOffset;
        SimpleDateFormat dayFormat = new SimpleDateFormat(FORMAT_DAY, Locale.GERMAN);
        SimpleDateFormat timeFormat = new SimpleDateFormat(FORMAT_TIME, Locale.GERMAN);
        SimpleDateFormat monthFormat = new SimpleDateFormat(FORMAT_MONTH, Locale.GERMAN);
        String todayDay = dayFormat.format(System.currentTimeMillis());
        String targetDay = dayFormat.format(adjusted);
        String timePart = timeFormat.format(adjusted);
        String monthPart = monthFormat.format(adjusted);
        long diff = System.currentTimeMillis() - adjusted;
        final long TWO_DAYS = 172800000L;
        if (diff < TWO_DAYS) {
            if (Integer.parseInt(todayDay) == Integer.parseInt(targetDay)) {
                return getResources().getString(R.string.today_at) + " " + timePart;
            } else if (Integer.parseInt(todayDay) - Integer.parseInt(targetDay) == 1) {
                return getResources().getString(R.string.yesterday_at) + " " + timePart;
            }
        }
        return monthPart + " " + getResources().getString(R.string.at) + " " + timePart;
    }


    /**
     * Opens the write-comment dialog; searchInput is bound to its edit field for
     * CommentSendDialogListener.
     */
    public final void showCommentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_sheet_comment, null);
        searchInput = dialogView.findViewById(R.id.editcomment);
        builder.setView(dialogView);
        builder.setTitle(R.string.sheet_comments_writer_text);
        builder.setMessage(R.string.sheet_comments_write_dialog);
        builder.setPositiveButton(R.string.ok_button_text, new CommentSendDialogListener(this, 0));
        builder.setNegativeButton(R.string.cancel_button_text, new DialogActionListener2(this, 0));
        Dialog commentDialog = builder.create();
        commentDialog.show();
        try {
            if (commentDialog.getWindow() != null) {
                WindowManager.LayoutParams windowLP = new WindowManager.LayoutParams();
                windowLP.copyFrom(commentDialog.getWindow().getAttributes());
                // Moves the dialog up by 15% of the screen height, dividing by 100 first: 2000 px
                // gives 20 * -15 = -300.
                windowLP.y = (getResources().getDisplayMetrics().heightPixels / 100) * -15;
                commentDialog.getWindow().setAttributes(windowLP);
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Maps serverUrl to 1, 2 or 3 for the three known server fields and 0 for any other value;
     * other screens receive it as the server extra.
     */
    public final int getServerIndex() {
        if (serverUrl.equals(regRuServerUrl)) {
            return 1;
        }
        if (serverUrl.equals(planetaHostServerUrl)) {
            return 2;
        }
        if (serverUrl.equals(hostWindsServerUrl)) {
            return 3;
        }
        return 0;
    }

    // Members used by the listener and callback classes.
    public boolean activityVisible;
    public boolean animating;
    public boolean busy;
    public Button closeButton;
    public Button copyButton;
    public Button editButton;
    public int extraMode;
    public View extraOverlay;
    public View extraView;
    public boolean extraVisible;
    public boolean isTrafficEnabled;
    public boolean isCameraFollowing;
    public boolean isCopied;
    public boolean isDetailOpen;
    public boolean isFlashOn;
    public boolean isHapticEnabled;
    public boolean isHeaderVisible;
    public boolean isLocationValid;
    public boolean isNetworkError;
    public boolean isPathDrawn;
    public boolean isPermissionGranted;
    public boolean isRouteVisible;
    public boolean isSearchActive;
    public boolean isSearchRunning;
    public boolean isSoundLoaded;
    public String lastAddress;
    public String lastCategory;
    public double lastLatitude;
    public String lastNote;
    public String lastQuery;
    public String lastTitle;
    public boolean likeApp;
    public boolean likeAppSuccessful = true;
    public double mapLatitude;
    public double mapLongitude;
    public int markerCount2;
    public boolean noPurchases;
    public int pageIndex;
    public String pendingStatus;
    public boolean premiumActive;
    public double previousLatitude;
    public boolean purchased;
    public boolean questionDialogShown;
    public boolean routeDialogActive;
    public String serverReply;
    public int tabIndex;

    /**
     * Alias for the five-argument showCommentDialog.
     */
    public final void createMarker(int curtype, double curlt, double curlng, String curdate, String curtext) {
        showCommentDialog(curtype, curlt, curlng, curdate, curtext);
    }

    /**
     * Alias for distanceMeters, returning whole metres.
     */
    public final int distanceBetween(double lat1, double lon1, double lat2, double lon2) {
        return distanceMeters(lat1, lon1, lat2, lon2);
    }

    // Last step of ActivityStartupRunnable: the map fragment is looked up and asked for the map; the launch-count paywall check follows.
    public final void finishSetup() {
        runOnUiThread(new MapFragmentLoader(this));
        runOnUiThread(new app.listeners.PayCheckOrClearMessagesRunnable(this, 0));
    }

    /**
     * Either fine or coarse location is enough.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // Overlay state only: no overlay view is drawn.
    public final void showOverlay() {
        overlayShown = true;
    }

    /**
     * Clears the flag that showOverlay sets.
     */
    public final void hideOverlay() {
        overlayShown = false;
    }

    // The hidden-panel update has nothing to do.
    public final void updateExtraViews() {
    }

    // After the terms are accepted the write-comment dialog opens, as in the other screens.
    public final void onTermsAccepted() {
        showCommentDialog();
    }

    /**
     * openProfileActivity, openFieldEditor and showPanel all open a profile through openProfile.
     */
    public final void openProfileActivity(String userId) {
        openProfile(userId);
    }

    public final void openFieldEditor(String userId) {
        openProfile(userId);
    }

    public final void showPanel(String userId) {
        openProfile(userId);
    }

    /**
     * Opens the delete dialog, which appears only for the user's own comment.
     */
    public final void showPanelWithMode(String userId, String commentPosition) {
        showDeleteDialog(userId, commentPosition);
    }

    public final void playClickSound() {
        playSound();
    }

    /**
     * May block the calling thread while drawMarkersWhenReady waits for the map.
     */
    public final void refreshData() {
        drawMarkersWhenReady();
    }

    // LocationUpdateCallback stores the newest fix in lastLocation; processLocation reads currentLocation.
    public final void refreshDisplay() {
        currentLocation = lastLocation;
        processLocation();
    }

    // Posted after a comment is deleted: the sheet's comment slots are emptied.
    public static void runPostedTask(Main_Activity main) {
        clearInfoPanel(main);
    }

    public class AdsOpenHolder {
        public OkHttpClient client = new OkHttpClient();
    }

    public class UserCountRequest {
        public Main_Activity activity = Main_Activity.this;
        public OkHttpClient client = new OkHttpClient();

        /**
         * Instance shortcut for the static form below.
         */
        public void requestUserCount(double lat, double lng) {
            requestUserCount(this, lat, lng);
        }

        /**
         * Posts users/user_count.php for a box around the position: 0.32 below to 0.38 above in
         * latitude and 0.37 west to 0.33 east in longitude, so latitude 55.0 covers 54.68 to
         * 55.38. The reply goes to UserCountCallback.
         */
        public static void requestUserCount(UserCountRequest request, double lat, double lng) {
            MultipartBody.Builder form = new MultipartBody.Builder();
            form.setType(MultipartBody.FORM);
            // user_id here is buildDeviceId's value, not computeUserId's.
            form.addFormDataPart("user_id", Main_Activity.buildDeviceId(request.outerActivity()));
            form.addFormDataPart("pos_lat_diap1", String.valueOf(lat - 0.32));
            form.addFormDataPart("pos_lat_diap2", String.valueOf(lat + 0.38));
            form.addFormDataPart("pos_lon_diap1", String.valueOf(lng - 0.37));
            form.addFormDataPart("pos_lon_diap2", String.valueOf(lng + 0.33));
            MultipartBody body = form.build();
            Request.Builder rb = new Request.Builder();
            rb.url(request.outerActivity().serverUrl + "users/user_count.php");
            rb.method("POST", body);
            Request req = rb.build();
            Call call = request.client.newCall(req);
            UserCountCallback callback = new UserCountCallback(request);
            call.enqueue(callback);
        }

        private Main_Activity outerActivity() {
            return Main_Activity.this;
        }
    }

    // Crops the bitmap to a centered square and draws it as a circle
    public static class CircleImageTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap src) {
            int size = Math.min(src.getWidth(), src.getHeight());
            int x = (src.getWidth() - size) / 2;
            int y = (src.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(src, x, y, size, size);
            // Picasso expects a transformation that returns a new bitmap to recycle its input, so
            // src is freed when the crop made a copy, and the square is freed after being drawn
            // into output.
            if (squared != src) {
                src.recycle();
            }
            Bitmap output = Bitmap.createBitmap(size, size, squared.getConfig());
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            squared.recycle();
            return output;
        }
        /**
         * Picasso adds this key to its cache key, which keeps circle results apart from plain
         * loads of the same image.
         */
        @Override
        public String key() {
            return "circle";
        }
    }

    public class SmallImageHolder {
        public Main_Activity activity = Main_Activity.this;
        public OkHttpClient client = new OkHttpClient();
    }

    public class SetSpeedHolder {
        public Main_Activity activity = Main_Activity.this;
        public OkHttpClient client = new OkHttpClient();
    }

    public class MarkersHolder {
        public OkHttpClient client = new OkHttpClient();
    }

    public class NotificationRequest {
        public OkHttpClient client = new OkHttpClient();

        /**
         * Sends this user's notifi_type to users/ab_notifi.php; MainNoOpCallback receives the
         * reply.
         */
        public static void requestNotifications(NotificationRequest request) {
            MultipartBody.Builder b = new MultipartBody.Builder();
            b.setType(MultipartBody.FORM);
            Main_Activity activity = request.outerActivity();
            b.addFormDataPart("user_id", activity.computeUserId());
            b.addFormDataPart("notifi_type", String.valueOf(request.outerActivity().notifiType));
            MultipartBody body = b.build();
            Request.Builder rb = new Request.Builder();
            rb.url(request.outerActivity().serverUrl + "users/ab_notifi.php");
            rb.method("POST", body);
            Request req = rb.build();
            Call call = request.client.newCall(req);
            MainNoOpCallback callback = new MainNoOpCallback(request);
            call.enqueue(callback);
        }

        private Main_Activity outerActivity() {
            return Main_Activity.this;
        }
    }

    public class ReportHolder {
        public Main_Activity activity = Main_Activity.this;
        public OkHttpClient client = new OkHttpClient();
    }

    public class ImageRequest {
        public Main_Activity activity = Main_Activity.this;
        public OkHttpClient client = new OkHttpClient();

        public void requestMarkers(double lat, double lng) {
            requestMarkers(this, lat, lng);
        }

        public static void requestMarkers(ImageRequest request, double lat, double lng) {
            // Marks isTokenFetched before sending; the box matches UserCountRequest's and the
            // reply goes to MainFetchCallback.
            request.outerActivity().isTokenFetched = true;
            MultipartBody.Builder b = new MultipartBody.Builder();
            b.setType(MultipartBody.FORM);
            b.addFormDataPart("user_id", request.outerActivity().computeUserId());
            b.addFormDataPart("pos_lat_diap1", String.valueOf(lat - 0.32));
            b.addFormDataPart("pos_lat_diap2", String.valueOf(lat + 0.38));
            b.addFormDataPart("pos_lon_diap1", String.valueOf(lng - 0.37));
            b.addFormDataPart("pos_lon_diap2", String.valueOf(lng + 0.33));
            MultipartBody body = b.build();
            Request.Builder rb = new Request.Builder();
            rb.url(request.outerActivity().serverUrl + "markers/load_markers.php");
            rb.method("POST", body);
            Request req = rb.build();
            Call call = request.client.newCall(req);
            MainFetchCallback callback = new MainFetchCallback(request);
            call.enqueue(callback);
        }

        private Main_Activity outerActivity() {
            return Main_Activity.this;
        }
    }

    public class DeleteCommentHolder {
        public Main_Activity activity = Main_Activity.this;
        public OkHttpClient client = new OkHttpClient();
    }

    // The delete_comment.php request holder; its reply is read as a DeleteCommentHolder (MainDeleteCommentCallback).
    public class CommentDeleteRequest extends DeleteCommentHolder {
    }

    public class PhotoHolder {
        public OkHttpClient httpClient = new OkHttpClient();
    }

    public class RegistrationRequest {
        public Main_Activity activity = Main_Activity.this;
        public OkHttpClient client = new OkHttpClient();

        /**
         * Registers the device with reg_id from buildDeviceId, the platform, OS and app details,
         * and a belong_server tag naming which of the three known URLs serverUrl is; any other URL
         * sends an empty tag.
         */
        public static void requestRegistration(RegistrationRequest request) {
            String server = "";
            MultipartBody.Builder form = new MultipartBody.Builder();
            form.setType(MultipartBody.FORM);
            form.addFormDataPart("reg_id", Main_Activity.buildDeviceId(request.outerActivity()));
            form.addFormDataPart("platform", request.outerActivity().getString(R.string.application_platform));
            String osVersion = "";
            try {
                osVersion = Build.VERSION.RELEASE;
            } catch (NullPointerException ignored) {
            }
            form.addFormDataPart("os_version", osVersion);
            form.addFormDataPart("app_name", request.outerActivity().getString(R.string.application_name));
            form.addFormDataPart("app_version", request.outerActivity().getString(R.string.application_version));
            form.addFormDataPart("app_build", request.outerActivity().getString(R.string.application_build));
            Main_Activity activity = request.outerActivity();
            String serverUrl = activity.serverUrl;
            if (serverUrl.equals(activity.regRuServerUrl)) {
                server = "regru";
            } else if (serverUrl.equals(activity.planetaHostServerUrl)) {
                server = "planetahost";
            } else if (serverUrl.equals(activity.hostWindsServerUrl)) {
                server = "hostwinds";
            }
            form.addFormDataPart("belong_server", server);
            MultipartBody body = form.build();
            Request.Builder b = new Request.Builder();
            b.url(request.outerActivity().serverUrl + "users/user_reg.php");
            b.method("POST", body);
            Request req = b.build();
            Call call = request.client.newCall(req);
            RegistrationCallback callback = new RegistrationCallback(request);
            call.enqueue(callback);
        }

        private Main_Activity outerActivity() {
            return Main_Activity.this;
        }
    }

    public class ImageLoader {
        public Main_Activity activity = Main_Activity.this;
        public Main_Activity mainActivity = Main_Activity.this;
        public ProgressDialog progressDialog;
        public OkHttpClient client = new OkHttpClient();

        /**
         * Posts ActivityTaskRunnable2 with mode 1, compresses the full image on the calling thread
         * into the shared cache file, and posts it to upload_large_image.php under imageName with
         * the source file's extension.
         */
        public static void uploadLargeImage(ImageLoader loader) {
            loader.outerActivity().runOnUiThread(new ActivityTaskRunnable2(loader, 1));
            Main_Activity activity = loader.outerActivity();
            File file = activity.saveCompressedImage(activity.imagePath, false);
            String savedFileName = loader.outerActivity().imagePath;
            // Without a dot in imagePath, lastIndexOf gives -1 and the whole path becomes the
            // extension.
            String imageType = savedFileName.substring(savedFileName.lastIndexOf(".") + 1);
            String name = loader.outerActivity().imageName + "." + imageType;
            // Each upload uses its own random multipart boundary.
            String boundary = UUID.randomUUID().toString();
            // The part is named "image" and carries imageName plus the source extension as
            // its file name.
            MultipartBody body = new MultipartBody.Builder(boundary).setType(MultipartBody.FORM)
                    .addFormDataPart("image", name, RequestBody.create(file, MediaType.get("image/*"))).build();
            Request.Builder b = new Request.Builder();
            b.url(loader.outerActivity().serverUrl + "markers/upload_large_image.php");
            b.method("POST", body);
            Request req = b.build();
            Call call = loader.client.newCall(req);
            MainImageSendCallback callback = new MainImageSendCallback(loader);
            call.enqueue(callback);
        }

        private Main_Activity outerActivity() {
            return Main_Activity.this;
        }
    }

    public class CreateCommentHolder {
        public Main_Activity activity = Main_Activity.this;
        public OkHttpClient httpClient = new OkHttpClient();
    }

    public class SearchHolder {
        public OkHttpClient client = new OkHttpClient();
    }
}
