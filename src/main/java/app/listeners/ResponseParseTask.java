package app.listeners;

import android.content.SharedPreferences;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import tat.example.ildar.seer.MainFetchCallback;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * With kind 0 the target is a Main_Activity and the "adsfrod" preference is checked. With any
 * other kind the target is a MainFetchCallback, and its activity's serverReply holds the JSON
 * array to parse.
 */
public final class ResponseParseTask implements Runnable {
    public final int kind;
    public final Object target;

    public ResponseParseTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Main_Activity activity = (Main_Activity) this.target;
                // ensureLocationReady runs when the flag is missing or stored as 0. The first run
                // stores 0, so later runs keep calling it until a non-zero value is written.
                if (activity.preferences.contains("adsfrod")) {
                    if (activity.preferences.getInt("adsfrod", 0) == 0) {
                        activity.ensureLocationReady();
                    }
                } else {
                    activity.ensureLocationReady();
                    SharedPreferences.Editor edit = activity.preferences.edit();
                    edit.putInt("adsfrod", 0);
                    edit.apply();
                }
                return;
            default:
                Main_Activity activity2 = ((MainFetchCallback) this.target).host.activity;
                String str = activity2.serverReply;
                try {
                        // A malformed or non-array response throws JSONException and shows the
                        // network toast. A missing field inside an element does the same, but only
                        // after cameras and markerOwners have already been replaced by partly filled
                        // arrays.
                        JSONArray jSONArray = new JSONArray(new JSONTokener(str));
                    // Reset before parsing, so an empty or failed result leaves both flags false.
                    activity2.camerasLoaded = false;
                        activity2.isRequested = false;
                        // An empty array leaves the previous cameras and markerOwners untouched.
                        if (jSONArray.length() != 0) {
                            BottomSheetBehavior bottomSheetBehavior = activity2.bottomSheet;
                            int i3 = bottomSheetBehavior.getState();
                            if (i3 == 3 || i3 == 4) {
                                activity2.isBillingReady = true;
                            bottomSheetBehavior.setState(5);
                            }
                        activity2.cameras = null;
                            // Each row holds 15 numbers in a fixed column order. Column 9 is
                            // always 0.0 and is not read from JSON.
                            activity2.cameras = new double[jSONArray.length()][15];
                        activity2.markerOwners = null;
                            // Column 0 of each label row is always empty; columns 1 and 2 hold
                            // us_id and us_nm.
                            activity2.markerOwners = new String[jSONArray.length()][3];
                            for (int i4 = 0; i4 < jSONArray.length(); i4++) {
                                JSONObject jSONObject = jSONArray.getJSONObject(i4);
                            activity2.cameras[i4][0] = jSONObject.getDouble("tp");
                            activity2.cameras[i4][1] = jSONObject.getDouble("lt");
                            activity2.cameras[i4][2] = jSONObject.getDouble("ln");
                            activity2.cameras[i4][3] = jSONObject.getDouble("id");
                            activity2.cameras[i4][4] = jSONObject.getDouble("sd");
                            activity2.cameras[i4][5] = jSONObject.getDouble("az");
                            activity2.cameras[i4][6] = jSONObject.getDouble("nm");
                            activity2.cameras[i4][7] = jSONObject.getDouble("ps");
                            activity2.cameras[i4][8] = jSONObject.getDouble("pp");
                            activity2.cameras[i4][9] = 0.0d;
                            activity2.cameras[i4][10] = jSONObject.getDouble("h");
                            activity2.cameras[i4][11] = jSONObject.getDouble("hs");
                            activity2.cameras[i4][12] = jSONObject.getDouble("cr");
                            activity2.cameras[i4][13] = jSONObject.getDouble("is");
                            activity2.cameras[i4][14] = jSONObject.getDouble("rc");
                            activity2.markerOwners[i4][0] = "";
                            activity2.markerOwners[i4][1] = jSONObject.getString("us_id");
                            activity2.markerOwners[i4][2] = jSONObject.getString("us_nm");
                            }
                            // Marks the data as loaded, starts the dismiss runnable on its own
                            // thread and stores the wall-clock time of this load in milliseconds.
                            if (activity2.cameras.length != 0) {
                                activity2.camerasLoaded = true;
                                new Thread(new MainOrProgressDismissRunnable(activity2, 0)).start();
                                activity2.distanceFromRefresh = 3801;
                                activity2.lastAlarmTime = System.currentTimeMillis();
                            }
                            activity2.isTokenFetched = false;
                        }
                    activity2.isTokenFetched = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    activity2.isTokenFetched = false;
                        activity2.showMessageOnUi(activity2.getResources().getString(R.string.toast_not_network));
                    }
                    return;
            }
    }
}
