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
public final class UserTokenCallback implements t4.c_2 {
    public final Main_Activity activity;

    public UserTokenCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void b(t4.g_2 task) {
        Main_Activity activity = this.activity;
        int defaultCode = Main_Activity.ZERO_INDEX;
        Objects.requireNonNull(activity);
        // Nothing happens unless task.p() is true.
        if (task.p()) {
            String token = (String) task.l();
            // An empty token is still stored in pendingStatus, but it is not posted.
            activity.pendingStatus = token;
            if (!token.equals("")) {
                final Main_Activity.PhotoHolder photoHolder = activity.new PhotoHolder();
                z7.v_2.a_2 formBodyBuilder = new z7.v_2.a_2();
                formBodyBuilder.c(z7.v_2.g);
                formBodyBuilder.a("user_id", activity.getUserId());
                formBodyBuilder.a("user_token", activity.pendingStatus);
                String language = Locale.getDefault().getLanguage();
                // When getLanguage() is empty, getISO3Language() is tried instead.
                if (language.equals("")) {
                    language = Locale.getDefault().getISO3Language();
                }
                formBodyBuilder.a("lang", language);
                formBodyBuilder.a("platform", activity.getResources().getString(R.string.application_platform));
                String str3 = "";
                // os_version is sent empty if reading the release string throws
                // NullPointerException.
                try {
                    str3 = Build.VERSION.RELEASE;
                } catch (NullPointerException ignored) {
                }
                formBodyBuilder.a("os_version", str3);
                j1.l_2.a(activity, R.string.application_name, formBodyBuilder, "app_name");
                j1.l_2.a(activity, R.string.application_version, formBodyBuilder, "app_version");
                j1.l_2.a(activity, R.string.application_build, formBodyBuilder, "app_build");
                Objects.requireNonNull(activity);
                // Sends the offset in hours as a decimal string, including daylight saving at the
                // current moment. For example, 19800000 ms becomes "5.5" and -18000000 ms becomes
                // "-5.0".
                formBodyBuilder.a("time_zone", String.valueOf(((double) TimeZone.getDefault().getOffset(new Date().getTime()) / 3600000.0D)));
                z7.v_2 formBody = formBodyBuilder.b();
                z7.y_2 httpRequest = g6.q_2.b(new StringBuilder(), activity.serverUrl, "users/user_token.php", new z7.y_2.a_2(), formBody);
                z7.d_2 httpCall = photoHolder.httpClient.a(httpRequest);
                IgnoringMainEmptyCallback callback = new IgnoringMainEmptyCallback(photoHolder);
                ((d8.e_2) httpCall).e(callback);
            }
        }
    }
}
