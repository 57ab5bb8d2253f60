/*
 * When the token task succeeds, stores its string result on the activity. If the token is
 * non-empty, it posts it to the server as a multipart form with user id, language, platform, OS
 * version, app name, version, build and time-zone offset. The request goes through the HTTP client
 * of a new PhotoHolder and is enqueued, so onComplete returns before the server answers and
 * IgnoringMainEmptyCallback handles the response.
 */
package app.listeners;

import android.os.Build;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import tat.example.ildar.seer.IgnoringMainEmptyCallback;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Receives the user token from the task and sends it to the server together with device details.
 */
public final class UserTokenCallback implements com.google.android.gms.tasks.OnCompleteListener {
    public final Main_Activity activity;

    public UserTokenCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        Objects.requireNonNull(activity);
        // Nothing happens unless task.isSuccessful() is true.
        if (task.isSuccessful()) {
            // The result is cast to String and kept in pendingStatus even when empty. A null
            // result would throw at the equals check below.
            String token = (String) task.getResult();
            activity.pendingStatus = token;
            if (!token.equals("")) {
                final Main_Activity.PhotoHolder photoHolder = activity.new PhotoHolder();
                okhttp3.MultipartBody.Builder formBodyBuilder = new okhttp3.MultipartBody.Builder();
                formBodyBuilder.setType(okhttp3.MultipartBody.FORM);
                formBodyBuilder.addFormDataPart("user_id", activity.computeUserId());
                formBodyBuilder.addFormDataPart("user_token", activity.pendingStatus);
                String language = Locale.getDefault().getLanguage();
                // An empty language code falls back to the three-letter ISO 639-2 code of the
                // default locale.
                if (language.equals("")) {
                    language = Locale.getDefault().getISO3Language();
                }
                formBodyBuilder.addFormDataPart("lang", language);
                formBodyBuilder.addFormDataPart("platform", activity.getResources().getString(R.string.application_platform));
                String osVersion = "";
                try {
                    osVersion = Build.VERSION.RELEASE;
                } catch (NullPointerException ignored) {
                }
                formBodyBuilder.addFormDataPart("os_version", osVersion);
                formBodyBuilder.addFormDataPart("app_name", activity.getString(R.string.application_name));
                formBodyBuilder.addFormDataPart("app_version", activity.getString(R.string.application_version));
                formBodyBuilder.addFormDataPart("app_build", activity.getString(R.string.application_build));
                Objects.requireNonNull(activity);
                // Offset from UTC in hours at this moment, including daylight saving, as a
                // decimal: 10800000 ms gives "3.0" and 19800000 ms gives "5.5".
                formBodyBuilder.addFormDataPart("time_zone", String.valueOf(((double) TimeZone.getDefault().getOffset(new Date().getTime()) / 3600000.0D)));
                okhttp3.MultipartBody formBody = formBodyBuilder.build();
                // serverUrl is joined to the path with no separator, so it must end in "/" for the
                // path to resolve.
                okhttp3.Request httpRequest = new okhttp3.Request.Builder().url(activity.serverUrl + "users/user_token.php").post(formBody).build();
                okhttp3.Call httpCall = photoHolder.httpClient.newCall(httpRequest);
                IgnoringMainEmptyCallback callback = new IgnoringMainEmptyCallback(photoHolder);
                httpCall.enqueue(callback);
            }
        }
    }
}
