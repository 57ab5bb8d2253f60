/*
 * Handles the two items of the user menu on another user's profile. Item 0 reports menuUserId by
 * posting it to users/user_report.php, and ReportCallback handles the reply. Item 1 blocks or
 * unblocks that user, depending on isBlocked, by editing the "blockid" string set in
 * settingsPrefs, and then reloads the profile. Any other item index does nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import java.util.HashSet;
import java.util.Set;

import tat.example.ildar.seer.Other_Profile_Activity;
import tat.example.ildar.seer.ReportCallback;

public final class UserBlockDialogListener implements DialogInterface.OnClickListener {
    public final Other_Profile_Activity activity;

    public UserBlockDialogListener(Other_Profile_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.playClickSound();
            Other_Profile_Activity.ProfileClientHolder holder = activity.new ProfileClientHolder();
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(okhttp3.MultipartBody.FORM);
            // The reported id comes from menuUserId, the same field the block branch uses.
            builder.addFormDataPart("user_id", activity.menuUserId);
            okhttp3.MultipartBody requestBody = builder.build();

            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            okhttp3.Request request = requestBuilder.url(activity.serverUrl + "users/user_report.php").post(requestBody).build();

            okhttp3.Call call = holder.httpClient.newCall(request);
            call.enqueue(new ReportCallback(holder));
        } else if (which == 1) {
            if (activity.isBlocked) {
                String userId = activity.menuUserId;
                if (activity.settingsPrefs.contains("blockid")) {
                    // The stored set is copied before editing, because a set returned by
                    // getStringSet must not be changed in place. Removing an id that is absent
                    // leaves the set unchanged.
                    Set<String> set = new HashSet<>(activity.settingsPrefs.getStringSet("blockid", new HashSet<>()));
                    set.remove(userId);
                    activity.settingsPrefs.edit().putStringSet("blockid", set).apply();
                    // The reload happens only when "blockid" exists. With no stored set there is
                    // nothing to remove, and the profile is not reloaded.
                    activity.loadProfile();
                }
            } else {
                String userId = activity.menuUserId;
                if (activity.settingsPrefs.contains("blockid")) {
                    Set<String> set = new HashSet<>(activity.settingsPrefs.getStringSet("blockid", new HashSet<>()));
                    // Adding an id already in the set changes nothing, so blocking twice stores it
                    // once.
                    set.add(userId);
                    activity.settingsPrefs.edit().putStringSet("blockid", set).apply();
                } else {
                    // With no stored set yet, a new one holding just this id is saved.
                    Set<String> set = new HashSet<>();
                    set.add(userId);
                    activity.settingsPrefs.edit().putStringSet("blockid", set).apply();
                }
                // Unlike the unblock branch, this branch reloads the profile on both paths.
                activity.loadProfile();
            }
        }
    }
}
