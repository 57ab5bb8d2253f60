/*
 * Runs one of two jobs. Kind 0 prepares location unless the "adsfrod" preference holds a non-zero
 * value, and writes 0 on the first run. Other kinds parse the server's camera list: each JSON
 * element becomes a row of 15 doubles in cameras and a row of 3 strings in markerOwners, and a
 * shown bottom sheet is hidden. On a non-empty result, camerasLoaded is set and
 * MainOrProgressDismissRunnable starts on a new thread. Both the normal path and a parse failure
 * leave isTokenFetched false, and a failure shows the network toast.
 */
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
                // On the first run the key is absent, so ensureLocationReady runs and 0 is stored.
                // Later runs call it only while the stored value is 0, and any other value skips
                // it.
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
                // The activity is reached through the callback's host.
                Main_Activity activity2 = ((MainFetchCallback) this.target).host.activity;
                String reply = activity2.serverReply;
                try {
                        // A malformed or non-array response throws JSONException and shows the
                        // network toast. A missing field inside an element does the same, but only
                        // after cameras and markerOwners have already been replaced by partly filled
                        // arrays.
                        JSONArray rows = new JSONArray(new JSONTokener(reply));
                    // Both flags are cleared as soon as the reply parses as an array, before any
                    // row is read, so camerasLoaded stays false for an empty array or a row that
                    // fails.
                    activity2.camerasLoaded = false;
                        activity2.isRequested = false;
                        // An empty array leaves the previous cameras and markerOwners untouched.
                        if (rows.length() != 0) {
                            BottomSheetBehavior bottomSheetBehavior = activity2.bottomSheet;
                            int state = bottomSheetBehavior.getState();
                            // Only an expanded or collapsed sheet is hidden, and isBillingReady is
                            // set only in that case. A sheet in any other state is left as it is.
                            if (state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
                                activity2.isBillingReady = true;
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                        activity2.cameras = null;
                            // The arrays are sized to the number of rows: a reply with 4 elements
                            // gives cameras[4][15] and markerOwners[4][3].
                            activity2.cameras = new double[rows.length()][15];
                        activity2.markerOwners = null;
                            activity2.markerOwners = new String[rows.length()][3];
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                            // getDouble and getString throw JSONException when a key is missing,
                            // which lands in the catch below.
                            activity2.cameras[i][0] = row.getDouble("tp");
                            activity2.cameras[i][1] = row.getDouble("lt");
                            activity2.cameras[i][2] = row.getDouble("ln");
                            activity2.cameras[i][3] = row.getDouble("id");
                            activity2.cameras[i][4] = row.getDouble("sd");
                            activity2.cameras[i][5] = row.getDouble("az");
                            activity2.cameras[i][6] = row.getDouble("nm");
                            activity2.cameras[i][7] = row.getDouble("ps");
                            activity2.cameras[i][8] = row.getDouble("pp");
                            // Column 9 is not read from the reply and always starts at 0.0.
                            activity2.cameras[i][9] = 0.0d;
                            activity2.cameras[i][10] = row.getDouble("h");
                            activity2.cameras[i][11] = row.getDouble("hs");
                            activity2.cameras[i][12] = row.getDouble("cr");
                            activity2.cameras[i][13] = row.getDouble("is");
                            activity2.cameras[i][14] = row.getDouble("rc");
                            // Column 0 of each owner row is always the empty string. Columns 1 and
                            // 2 take us_id and us_nm.
                            activity2.markerOwners[i][0] = "";
                            activity2.markerOwners[i][1] = row.getString("us_id");
                            activity2.markerOwners[i][2] = row.getString("us_nm");
                            }
                            // In this block the length equals rows.length(), which is non-zero, so
                            // this runs whenever every row parsed.
                            if (activity2.cameras.length != 0) {
                                activity2.camerasLoaded = true;
                                new Thread(new MainOrProgressDismissRunnable(activity2, 0)).start();
                                // Both values are updated only after a non-empty list has loaded.
                                activity2.distanceFromRefresh = 3801;
                                activity2.lastAlarmTime = System.currentTimeMillis();
                            }
                            activity2.isTokenFetched = false;
                        }
                    // Cleared whether or not the array had rows, and the catch clears it as well.
                    activity2.isTokenFetched = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    activity2.isTokenFetched = false;
                        // The network toast is shown through showMessageOnUi.
                        activity2.showMessageOnUi(activity2.getResources().getString(R.string.toast_not_network));
                    }
                    return;
            }
    }
}
