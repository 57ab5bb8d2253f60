/*
 * Handles dialog button presses for three screens, chosen by kind. Kind 0 cancels a main-screen
 * dialog. Kind 1 closes the message screen's range dialog and shows a rewarded ad. Any other kind
 * sends a support request from the tech screen: it builds a multipart form with the user's text
 * and details of the app, device, language, payment status and time zone, sends it asynchronously
 * through a new TechHolder's HTTP client, and hands the result to TechRequestCallback. Every
 * branch cancels the dialog at the end.
 */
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

public final class DialogActionListener2 implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch: 0 and 1 have their own branches, and every other value means the support
     * request.
     */
    public final int kind;
    /**
     * Must be Main_Activity for kind 0, Message_Activity for kind 1 and Tech_Activity otherwise,
     * or the cast in onClick fails.
     */
    public final Object target;

    public DialogActionListener2(FragmentActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Tech_Activity activity;
        StringBuilder sb;
        switch (this.kind) {
            case 0:
                Main_Activity mainActivity = (Main_Activity) this.target;
                mainActivity.playSound();
                dialogInterface.cancel();
                return;
            case 1:
                Message_Activity messageActivity = (Message_Activity) this.target;
                messageActivity.playClickSound();
                // Clearing rangeDialogShown lets SeekBarListener show the range dialog again the
                // next time a non-premium user moves the bar. rewardedAdRequested is set before
                // showRewardedAd runs.
                messageActivity.rangeDialogShown = false;
                messageActivity.rewardedAdRequested = true;
                messageActivity.showRewardedAd();
                dialogInterface.cancel();
                return;
            default:
                Tech_Activity techActivity = (Tech_Activity) this.target;
                techActivity.playClickSound();
                String text = techActivity.inputField.getText().toString();
                // Empty input keeps whatever supportText held before, and that value is sent
                // instead.
                if (techActivity.inputField.getText().toString().length() > 0) {
                    techActivity.supportText = text;
                }
                // A new holder is made for each send. Its httpClient runs the call, and the same
                // holder is handed to TechRequestCallback.
                Tech_Activity.TechHolder techHolder = techActivity.new TechHolder();
                MultipartBody.Builder formRequestBuilder = new MultipartBody.Builder();
                formRequestBuilder.setType(MultipartBody.FORM);
                formRequestBuilder.addFormDataPart("user_id", Tech_Activity.getDeviceId(techActivity));
                formRequestBuilder.addFormDataPart("string_text", techActivity.supportText);
                formRequestBuilder.addFormDataPart("app_version", techActivity.getResources().getString(R.string.application_version));
                formRequestBuilder.addFormDataPart("app_build", techActivity.getResources().getString(R.string.application_build));
                formRequestBuilder.addFormDataPart("os_version", String.valueOf(Build.VERSION.RELEASE));
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                // Avoids naming the maker twice, comparing case-insensitively. With manufacturer
                // "abc" and model "ABC 5", only capitalizeFirst of the model is sent. With model
                // "x9", capitalizeFirst of the manufacturer, a space and "x9" are sent.
                if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                    // Both branches assign activity, so it is definitely assigned for the rest of
                    // the method.
                    activity = techActivity;
                    sb = new StringBuilder();
                    sb.append(activity.capitalizeFirst(model));
                    sb.append("");
                } else {
                    activity = techActivity;
                    sb = new StringBuilder();
                    sb.append(activity.capitalizeFirst(manufacturer));
                    sb.append(" ");
                    sb.append(model);
                }
                formRequestBuilder.addFormDataPart("device_name", sb.toString());
                // When the default locale's language is empty, its ISO3 language is sent under
                // "lang" instead.
                String language = Locale.getDefault().getLanguage();
                if (language.equals("")) {
                    formRequestBuilder.addFormDataPart("lang", Locale.getDefault().getISO3Language());
                } else {
                    formRequestBuilder.addFormDataPart("lang", language);
                }
                formRequestBuilder.addFormDataPart("app_name", activity.getResources().getString(R.string.application_name));
                formRequestBuilder.addFormDataPart("platform", activity.getResources().getString(R.string.application_platform));
                formRequestBuilder.addFormDataPart("pay_status", String.valueOf(activity.payStatus));
                // getOffset gives the zone's offset in milliseconds at the current instant,
                // including daylight saving. Dividing by 3.6E6, the milliseconds in an hour, gives
                // hours as a double: 10,800,000 becomes 3.0 and 19,800,000 becomes 5.5.
                formRequestBuilder.addFormDataPart("time_zone", String.valueOf(TimeZone.getDefault().getOffset(new Date().getTime()) / 3.6E6d));
                MultipartBody formBody = formRequestBuilder.build();
                Request.Builder httpRequestBuilder = new Request.Builder();
                // The form is POSTed to users/create_user_tech.php under the tech_host base URL.
                httpRequestBuilder.url(activity.getResources().getString(R.string.tech_host) + "users/create_user_tech.php");
                httpRequestBuilder.method("POST", formBody);
                Call asyncHttpCall = techHolder.httpClient.newCall(httpRequestBuilder.build());
                // enqueue returns at once and OkHttp delivers the response to TechRequestCallback
                // on a background thread, so the toast below appears before the server answers.
                asyncHttpCall.enqueue(new TechRequestCallback(techHolder));
                Toast.makeText(activity, R.string.send_support_toast, Toast.LENGTH_LONG).show();
                dialogInterface.cancel();
                return;
        }
    }
}
