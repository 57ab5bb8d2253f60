package app.listeners;

import android.content.DialogInterface;

import java.util.HashSet;
import java.util.Set;

import network.RequestHelper;
import prefs.PrefsReader;
import prefs.PrefsWriter;
import tat.example.ildar.seer.Other_Profile_Activity;
import tat.example.ildar.seer.ReportCallback;

/**
 * Item 0 reports the shown user, and item 1 toggles that user in the "blockid" set. Any other
 * which value does nothing.
 */
public final class UserBlockDialogListener implements DialogInterface.OnClickListener {
    public final Other_Profile_Activity activity;

    public UserBlockDialogListener(Other_Profile_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Other_Profile_Activity act = activity;
        if (which == 0) {
            act.playClickSound();
            Other_Profile_Activity.ProfileClientHolder state = act.new ProfileClientHolder();
            z7.v_2.a_2 builder = new z7.v_2.a_2();
            builder.c(z7.v_2.g);
            // The reported id comes from unusedText, the same field the block branch uses.
            builder.a("user_id", act.unusedText);
            z7.v_2 requestBody = builder.b();

            z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
            z7.y_2 request = RequestHelper.buildRequest(new StringBuilder(), act.serverUrl, "users/user_report.php", requestBuilder, requestBody);

            z7.d_2 call = state.client.a(request);
            call.e(new ReportCallback(state));
        } else if (which == 1) {
            if (act.isBlocked) {
                String userId = act.unusedText;
                // With no stored "blockid" there is nothing to remove, and loadProfile is not
                // called.
                if (act.settingsPrefs.contains("blockid")) {
                    // Edits a new HashSet, so the set read back from preferences is not changed in
                    // place.
                    Set<String> set = new HashSet<>(PrefsReader.getStringSet(act.settingsPrefs, "blockid"));
                    set.remove(userId);
                    act.settingsPrefs.edit().putStringSet("blockid", set).apply();
                    act.loadProfile();
                }
            } else {
                String userId = act.unusedText;
                // When the key is absent, a set holding just this id is created. The profile
                // reloads in both cases.
                if (act.settingsPrefs.contains("blockid")) {
                    Set<String> set = new HashSet<>(PrefsReader.getStringSet(act.settingsPrefs, "blockid"));
                    set.add(userId);
                    PrefsWriter.putStringSet(act.settingsPrefs, "blockid", set);
                } else {
                    Set<String> set = new HashSet<>();
                    set.add(userId);
                    PrefsWriter.putStringSet(act.settingsPrefs, "blockid", set);
                }
                act.loadProfile();
            }
        }
    }
}
