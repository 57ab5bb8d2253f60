// Stand-in for Firebase Remote Config: in-app defaults from XML; a fetch (no network) yields the defaults, activate makes them active.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final Map<String, String> testServerValues = new HashMap<>();
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    /** For tests only: a value the Remote Config server would send; the next fetch brings it. */
    public static synchronized void setTestServerValue(String key, String value) {
        testServerValues.put(key, value);
    }

    /** For tests only: the server sends nothing again (a fetch brings the defaults). */
    public static synchronized void clearTestServerValues() {
        testServerValues.clear();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    // Reads <entry><key>K</key><value>V</value></entry> pairs; an entry missing either part is skipped.
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try {
            XmlResourceParser xml = app.getApplicationContext().getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(xml.getName())) {
                        if (key != null && value != null) {
                            read.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) {
                        key = xml.getText();
                    } else if (tag.equals("value")) {
                        value = xml.getText();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Could not read the defaults XML.", e);
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    // No network: a fetch brings the defaults, with any value a test has set in place of the server's.
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // The interval argument and the settings stored by setConfigSettingsAsync are both
        // ignored, so every fetch takes the current defaults and test values at once; the real SDK
        // serves its cached values when a fetch comes within the interval.
        Map<String, String> server;
        synchronized (FirebaseRemoteConfig.class) {
            server = new HashMap<>(testServerValues);
        }
        synchronized (this) {
            fetched = new HashMap<>(defaults);
            fetched.putAll(server);
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        synchronized (this) {
            if (fetched == null) {
                return Tasks.forResult(false);
            }
            boolean changed = !fetched.equals(active);
            active.clear();
            active.putAll(fetched);
            fetched = null;
            return Tasks.forResult(changed);
        }
    }

    public synchronized String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        if (defaults.containsKey(key)) {
            return defaults.get(key);
        }
        return "";
    }
}
