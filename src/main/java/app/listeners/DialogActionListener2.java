package app.listeners;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.TechRequestCallback;
import tat.example.ildar.seer.Tech_Activity;

/**
 * kind 0 expects a Main_Activity and only closes the dialog. kind 1 expects a Message_Activity and
 * starts a rewarded ad. Any other kind expects a Tech_Activity and sends the support request.
 */
public final class DialogActionListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener2(FragmentActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Tech_Activity activity;
        StringBuilder sb;
        switch (this.kind) {
            case 0:
                Main_Activity activity2 = (Main_Activity) this.target;
                activity2.playSound();
                dialogInterface.cancel();
                return;
            case 1:
                Message_Activity activity3 = (Message_Activity) this.target;
                activity3.playClickSound();
                // Clears the shown flag so the range dialog can appear again, and records the ad
                // request before showing the ad.
                activity3.rangeDialogShown = false;
                activity3.rewardedAdRequested = true;
                activity3.showRewardedAd();
                dialogInterface.cancel();
                return;
            default:
                Tech_Activity activity4 = (Tech_Activity) this.target;
                activity4.playClickSound();
                String obj = activity4.inputField.getText().toString();
                // Empty input keeps whatever supportText held before, and that value is sent
                // instead.
                if (activity4.inputField.getText().toString().length() > 0) {
                    activity4.supportText = obj;
                }
                Tech_Activity.TechHolder techHolder = activity4.new TechHolder();
                MultipartBody.Builder formRequestBuilder = new MultipartBody.Builder();
                formRequestBuilder.setType(MultipartBody.FORM);
                formRequestBuilder.addFormDataPart("user_id", Tech_Activity.getDeviceId(activity4));
                formRequestBuilder.addFormDataPart("string_text", activity4.supportText);
                formRequestBuilder.addFormDataPart("app_version", activity4.getResources().getString(R.string.application_version));
                formRequestBuilder.addFormDataPart("app_build", activity4.getResources().getString(R.string.application_build));
                formRequestBuilder.addFormDataPart("os_version", String.valueOf(Build.VERSION.RELEASE));
                String str = Build.MANUFACTURER;
                String str2 = Build.MODEL;
                // A model that already starts with the maker's name is not prefixed twice. Maker
                // "X" with model "x 5" gives "X 5" from the capitalised model alone. Model "Z"
                // gives "X Z".
                if (str2.toLowerCase().startsWith(str.toLowerCase())) {
                    activity = activity4;
                    sb = new StringBuilder();
                    sb.append(activity.capitalizeFirst(str2));
                    sb.append("");
                } else {
                    activity = activity4;
                    sb = new StringBuilder();
                    sb.append(activity.capitalizeFirst(str));
                    sb.append(" ");
                    sb.append(str2);
                }
                formRequestBuilder.addFormDataPart("device_name", sb.toString());
                String language = Locale.getDefault().getLanguage();
                // An empty language code falls back to the ISO3 form.
                if (language.equals("")) {
                    formRequestBuilder.addFormDataPart("lang", Locale.getDefault().getISO3Language());
                } else {
                    formRequestBuilder.addFormDataPart("lang", language);
                }
                formRequestBuilder.addFormDataPart("app_name", activity.getResources().getString(R.string.application_name));
                formRequestBuilder.addFormDataPart("platform", activity.getResources().getString(R.string.application_platform));
                formRequestBuilder.addFormDataPart("pay_status", String.valueOf(activity.payStatus));
                // The offset is in hours as a double and includes any daylight shift in effect
                // now. For example, 19800000 ms / 3.6E6 gives 5.5.
                formRequestBuilder.addFormDataPart("time_zone", String.valueOf(TimeZone.getDefault().getOffset(new Date().getTime()) / 3.6E6d));
                MultipartBody build = formRequestBuilder.build();
                Request.Builder httpRequestBuilder = new Request.Builder();
                httpRequestBuilder.url(activity.getResources().getString(R.string.tech_host) + "users/create_user_tech.php");
                httpRequestBuilder.method("POST", build);
                Call asyncHttpCall = techHolder.httpClient.newCall(httpRequestBuilder.build());
                asyncHttpCall.enqueue(new TechRequestCallback(techHolder));
                // The toast appears once the request is queued, not when it completes.
                Toast.makeText(activity, R.string.send_support_toast, Toast.LENGTH_LONG).show();
                dialogInterface.cancel();
                return;
        }
    }
}
