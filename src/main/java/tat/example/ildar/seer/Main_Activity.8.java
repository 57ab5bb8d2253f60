package tat.example.ildar.seer;

import android.animation.ValueAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import callbacks.ActivityResultHandler;
import app.listeners.ActivityStartupRunnable;
import app.listeners.MainDeepLinkListener;
import app.listeners.MainRemoteConfigListener;
import listeners.MobileAdsNoOpInitializationListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.CustomizedExceptionHandler;

import x2.f1_2;

import x3.ar;
import x3.eo;
import x3.fr;
import x3.h00;
import x3.k00;
import x3.kn;
import x3.ta;
import x3.wp;
import x3.xp;
import x3.yp;
import x3.z80;

/**
 * Main screen. Startup setup runs in onCreate. Billing, ads, speech and the location client are
 * released in onDestroy and onPause.
 */
public class Main_Activity extends FragmentActivity implements k4.d_2 {

    public TextToSpeech speech;
    public String countryCode;
    public int locationRequestCode = 3801;
    public int emblemIndex;
    public BottomSheetBehavior<View> bottomSheet;
    public double geoLongitude, geoLatitude;
    public c7.e_2 remoteConfig;
    public TextView distanceLabel, bearingLabel, addressText, addressLabel, altitudeLabel, durationLabel;
    public TextView comment1Text, comment2Text, comment3Text, comment4Text, comment5Text, comment6Text, comment7Text, comment8Text, categoryLabel, comment10Text;
    public TextView time1Text, time2Text, time3Text, time4Text, time5Text, time6Text, time7Text, time8Text, time9Text, time10Text;
    public TextView author1Text, author2Text, author3Text, author4Text, author5Text, author6Text, author7Text, author8Text, author9Text, author10Text;
    public ImageView iconImage, iconImageK, avatar1Image, avatar2Image, avatar3Image, avatar4Image, avatar5Image, avatar6Image, avatar7Image, avatar8Image, avatar9Image, avatar10Image;
    public Button hideButton, commentSheetButton, actionButton2, addCommentSheetButton, menuSheetButton, cancelButton;
    public Button context1Button, context2Button, context3Button, context5Button, context6Button, context7Button, context8Button, context9Button, context10Button;

    public BillingClient billingClient;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public boolean flagL1, flagL2, flagS2;
    public String altVoice, fallbackTitle, currentTitle, currentSubtitle, currentVoice, serverUrl;
    public q2.h_2 adView;

    public boolean isLocationAvailable, cameraTracking, flagN3, gpsReady;

    public int extraCode;

    public SharedPreferences preferences;
    public List<String> historyList = new ArrayList<>();
    public j4.a_2 locationClient;
    public j4.b_2 adListener;

    public ValueAnimator markerAnimator;

    public boolean installedFromStore;

    public q2.f_2 adRequestConfig;

    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Non-static inner class, so every instance holds a reference to the enclosing activity and
     * keeps it alive as long as the holder lives.
     */
    public class StateHolder {
        public z7.w_2 client = new z7.w_2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed first so that a crash anywhere later in setup still reaches this handler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("/storage/emulated/0/"));
        // Must precede super.onCreate so the theme applies to everything inflated afterwards.
        setTheme(R.style.AppThemeNoActionBar);

        super.onCreate(savedInstanceState);

        k4.b_2.a(getApplicationContext(), 2, this);

        currentTitle = getResources().getString(R.string.reg_ru);
        currentSubtitle = getResources().getString(R.string.planeta_host);
        altVoice = getResources().getString(R.string.host_winds);

        // The voice and the server URL both start from the same resource string. fallbackTitle
        // keeps the initial title so it can be restored later.
        currentVoice = altVoice;
        fallbackTitle = currentTitle;

        serverUrl = altVoice;

        historyList.add("BB49147A374B377E81C6CC063EA705AD");
        historyList.add("9776ADEC9DFDEE7256FDF345A15DA224");
        historyList.add("FB32F29BB77FFF23943DA67307F8E24F");
        historyList.add("F219038E7CD721549DC26FF70551AF75");
        historyList.add("8F31CA461692AE2F8CD800B6CE444A8D");

        ArrayList<String> testDevices = new ArrayList<>();
        testDevices.clear();

        // historyList is initialised at its declaration, so this check never fails here. The ids
        // are copied rather than shared.
        if (historyList != null) {
            testDevices.addAll(historyList);
        }

        // Request configuration with the test device ids
        q2.n.a(new q2.p_2(-1, -1, null, testDevices));

        // Mobile Ads initialization
        MobileAdsNoOpInitializationListener listener = MobileAdsNoOpInitializationListener.INSTANCE;
        yp adsSettings = yp.b();
        // Three outcomes under this lock. If d is already set, the listener is only queued. If e
        // is set, a() runs instead. Otherwise d is set before the try, so a concurrent or repeated
        // call takes the first branch and does not start the work twice.
        synchronized (adsSettings.b) {
            if (adsSettings.d) {
                yp.b().a.add(listener);
            } else if (adsSettings.e) {
                adsSettings.a();
            } else {
                adsSettings.d = true;
                yp.b().a.add(listener);
                try {
                    if (h00.b == null) {
                        h00.b = new h00();
                    }
                    h00.b.a(this, null);
                    adsSettings.d(this);
                    adsSettings.c.v2(new xp(adsSettings));
                    adsSettings.c.M1(new k00());
                    adsSettings.c.i();
                    adsSettings.c.r0(null, new v3.d_2<>(null));
                    Objects.requireNonNull(adsSettings.f);
                    Objects.requireNonNull(adsSettings.f);
                    fr.c(this);
                    ar<Boolean> initFlag = fr.n3;
                    // This branch runs only when the flag read through kn.d.c is false and c()
                    // returns a string not ending in "0".
                    if (!kn.d.c.a(initFlag).booleanValue() && !adsSettings.c().endsWith("0")) {
                        f1_2.g("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsSettings.g = new v3.e_2(adsSettings);
                        z80.b.post(new ta(adsSettings, listener, 2, null));
                    }
                } catch (RemoteException e) {
                    f1_2.k("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        q2.f_2.a_2 adReqBuilder = new q2.f_2.a_2();

        adRequestConfig = new q2.f_2(adReqBuilder);

        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        // getInstallerPackageName returns null for packages installed outside a store, and null
        // counts as not from the store.
        installedFromStore = installer != null && validInstallers.contains(installer);

        // A launcher relaunch that lands on top of an existing task finishes this extra copy, so
        // the task already open comes to the front. Returning before setContentView means none of
        // the view lookups below run on that path.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }

        // A deep-link lookup that is not ready throws IllegalStateException. That is ignored so
        // startup goes on without it.
        try {
            i6.b_2.c()
                    .b(getIntent())
                    .f(this, new MainDeepLinkListener(this))
                    .d(this, android.support.v4.media.a_2.u);
        } catch (IllegalStateException ignored) {
        }

        try {
            Uri geo = getIntent().getData();

            // Accepts "geo:lat,lon", e.g. "geo:55.75,37.61" gives latitude 55.75 and longitude
            // 37.61.
            if (geo != null && geo.getScheme() != null && geo.getScheme().equals("geo")) {
                try {
                    String finalStr;

                    if (!geo.getSchemeSpecificPart().contains("?")) {
                        finalStr = geo.getSchemeSpecificPart();
                        String[] sploit = finalStr.split(",");
                        geoLatitude = Double.parseDouble(sploit[0].trim());
                        geoLongitude = Double.parseDouble(sploit[1].trim());
                        cameraTracking = true;
                    } else {
                        String[] lala = geo.getSchemeSpecificPart().split("\\?");
                        if (lala[0].trim().equals("0,0") || lala[0].trim().equals("")) {
                            String[] loles = lala[1].split(",");
                            geoLatitude = Double.parseDouble(loles[0].trim().replaceAll("[^0-9.]", ""));
                            geoLongitude = Double.parseDouble(loles[1].trim().replaceAll("[^0-9.]", ""));
                            cameraTracking = true;
                        } else {
                            String[] hihi = lala[0].split(",");
                            geoLatitude = Double.parseDouble(hihi[0].trim().replaceAll("[^0-9.]", ""));
                            geoLongitude = Double.parseDouble(hihi[1].trim().replaceAll("[^0-9.]", ""));
                            cameraTracking = true;
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException ignored) {
                }
            }
        } catch (IllegalArgumentException ignored) {
            cameraTracking = false;
        }

        // Has to come before every findViewById below.
        setContentView(R.layout.main_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        preferences = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        progressBar = findViewById(R.id.progressBar);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading_ads));

        // Runs on its own thread, so it must not touch views directly.
        new Thread(new ActivityStartupRunnable(this, 1)).start();

        List keyForHelp;

        // The values are copied under the lock so they can be read afterwards without holding it.
        synchronized (a6.d_2.j) {
            keyForHelp = new ArrayList<>(((q.a_2) a6.d_2.l).values());
        }

        if (!keyForHelp.isEmpty()) {
        }

        View bottomSheetView = findViewById(R.id.bottomSheet);

        ViewGroup.LayoutParams layoutParams = bottomSheetView.getLayoutParams();
        // The bottom sheet must be a direct child of a CoordinatorLayout with a
        // BottomSheetBehavior. Otherwise onCreate throws and the activity is not created.
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
        CoordinatorLayout.Behavior behavior = params.a;

        if (behavior instanceof BottomSheetBehavior) {
            bottomSheet = (BottomSheetBehavior) behavior;
        } else {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }

        // The sheet starts hidden until something explicitly opens it.
        bottomSheet.B(BottomSheetBehavior.STATE_HIDDEN);

        distanceLabel = findViewById(R.id.nameSheet);
        bearingLabel = findViewById(R.id.speedSheet);
        addressText = findViewById(R.id.timeSheet);
        altitudeLabel = findViewById(R.id.authorSheet);
        addressLabel = findViewById(R.id.acceptUserCountSheet);
        durationLabel = findViewById(R.id.repostCount);
        iconImage = findViewById(R.id.imageViewIcon);

        hideButton = findViewById(R.id.yesSheetButton);
        commentSheetButton = findViewById(R.id.commentSheetButton);
        actionButton2 = findViewById(R.id.noSheetButton);
        addCommentSheetButton = findViewById(R.id.addCommentSheetButton);
        menuSheetButton = findViewById(R.id.menuSheetButton);
        iconImageK = findViewById(R.id.shareSheetButton);

        comment1Text = findViewById(R.id.comment1);
        comment2Text = findViewById(R.id.comment2);
        comment3Text = findViewById(R.id.comment3);
        comment4Text = findViewById(R.id.comment4);
        comment5Text = findViewById(R.id.comment5);
        comment6Text = findViewById(R.id.comment6);
        comment7Text = findViewById(R.id.comment7);
        comment8Text = findViewById(R.id.comment8);
        categoryLabel = findViewById(R.id.comment9);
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
        cancelButton = findViewById(R.id.context4);
        context5Button = findViewById(R.id.context5);
        context6Button = findViewById(R.id.context6);
        context7Button = findViewById(R.id.context7);
        context8Button = findViewById(R.id.context8);
        context9Button = findViewById(R.id.context9);
        context10Button = findViewById(R.id.context10);

        // Register the bottom sheet callback once
        BottomSheetBehavior<View> sheet = bottomSheet;
        MainBottomSheetCallback sheetCallback = new MainBottomSheetCallback(this);
        if (!sheet.Q.contains(sheetCallback)) {
            sheet.Q.add(sheetCallback);
        }

        a6.d_2 instance = a6.d_2.b();
        // Called on the instance before its component registry is read on the next line.
        instance.a();

        remoteConfig = ((c7.j_2) instance.d.a(c7.j_2.class)).c();

        c7.f_2.b_2 configSettings = new c7.f_2.b_2();

        c7.f_2 settings = new c7.f_2(configSettings, null);

        t4.j_2.c(remoteConfig.c, new c7.a_2(remoteConfig, settings));

        // Read the remote config defaults from XML
        c7.e_2 defaultsConfig = remoteConfig;
        Context configContext = defaultsConfig.a;
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = configContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // Text is kept only while a tag is open. Every end tag clears tagName, so
                // whitespace between tags is skipped.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // An entry is stored only at its closing tag and only with both a key and
                        // a value. A later entry with the same key replaces the earlier one.
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        d7.f_2 defaultsContainer;
        try {
            JSONObject defaultsJson = new JSONObject(defaults);
            defaultsContainer = new d7.f_2(defaultsJson, d7.f_2.f, new JSONArray(), new JSONObject());
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            t4.j_2.e(null);
            defaultsContainer = null;
        }
        // When the map cannot be turned into JSON, no defaults are applied.
        if (defaultsContainer != null) {
            defaultsConfig.f.c(defaultsContainer).r(a1.d_2.t);
        }

        ConfigFetchHandler fetchHandler = remoteConfig.g;
        fetchHandler.e
                .b()
                .i(fetchHandler.c, new d7.g_2(fetchHandler, 43200L))
                .r(c7.d_2.t)
                .c(new MainRemoteConfigListener(this));

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26 on. Once a channel id exists, later calls
        // keep its sound, lights and importance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel supportChannel = new NotificationChannel("channel.1", getResources().getString(R.string.title_support), NotificationManager.IMPORTANCE_HIGH);

            supportChannel.enableLights(true);
            supportChannel.setLightColor(Color.RED);
            supportChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(supportChannel);

            // The sound resource is addressed by its numeric id, so this value must match the id
            // assigned to that resource in the build.
            Uri sound = Uri.parse("android.resource://" + getPackageName() + "/2131755014");

            NotificationChannel eventChannel = new NotificationChannel("channel.2", getResources().getString(R.string.title_event_channel), NotificationManager.IMPORTANCE_HIGH);
            eventChannel.enableLights(true);
            eventChannel.setLightColor(Color.RED);
            eventChannel.enableVibration(true);
            eventChannel.setSound(sound, null);
            mNotificationManager.createNotificationChannel(eventChannel);
        }

        // Exact match only. Locales such as "ru" or "ru_BY" leave the flag false.
        if (Locale.getDefault().toString().equals("ru_RU")) {
            isLocationAvailable = true;
        }

        resultLauncher = p(new d.c_2(), new ActivityResultHandler(this));
    }

    @Override
    public void onDestroy() {

        // The connection is ended only when the client reports ready. The field is then cleared so
        // it is not used again.
        if (billingClient != null && billingClient.b()) {
            billingClient.a();
            billingClient = null;
        }
        super.onDestroy();
        emblemIndex = 0;

        if (adView != null) {
            adView.a();
        }

        // stop halts any current utterance before shutdown releases the engine.
        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            wp adManager = adView.t;
            // An ad view whose field t is null throws here before the remote call.
            Objects.requireNonNull(adManager);
            try {
                eo remoteAdManager = adManager.i;
                if (remoteAdManager != null) {
                    remoteAdManager.G();
                }
            } catch (RemoteException e) {
                f1_2.l("#007 Could not call remote method.", e);
            }
        }
        // Runs only once a location client has been created.
        if (locationClient != null) {
            locationClient.d(adListener);
        }
    }
}
