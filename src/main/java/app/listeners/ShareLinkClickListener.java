/*
 * Click handler with two kinds. Kind 0 opens the profile of the comment author in
 * Comment_Activity. Other kinds share the current Main_Activity marker: they store its id,
 * category and coordinates and pick a share text by category. They then POST a JSON body holding
 * the long link to the short links URL and leave the response to ShortLinkCallback.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.ShortLinkCallback;

public final class ShareLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ShareLinkClickListener(FragmentActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                final Comment_Activity activity = (Comment_Activity) target;
                activity.playClickSound();
                activity.openProfile(activity.authorId);
                return;
            }
            default: {
                final Main_Activity activity = (Main_Activity) target;
                activity.playSound();
                activity.progressBar.setVisibility(View.VISIBLE);
                // These fields are filled before the request is built. lastAddress receives the
                // category, lastCategory the latitude and lastTitle the longitude, all as strings.
                activity.lastQuery = String.valueOf(activity.markerId);
                activity.lastAddress = String.valueOf(activity.markerCategory);
                activity.lastCategory = String.valueOf(activity.currentLatLng.latitude);
                activity.lastTitle = String.valueOf(activity.currentLatLng.longitude);

                // 9 is tested before the below-30 range. So 9 gets the police station text and any
                // other value under 30 the stationary radar text, while 40 or 45 give the police
                // patrol text. A category not listed, such as 35, leaves lastNote unchanged.
                int mk = activity.markerCategory;
                if (mk == 9) {
                    activity.lastNote = activity.getResources().getString(R.string.share_police_stacion);
                } else if (mk < 30) {
                    activity.lastNote = activity.getResources().getString(R.string.share_stac_radar);
                } else if (mk == 30) {
                    activity.lastNote = activity.getResources().getString(R.string.share_mobil_radar);
                } else if (mk == 40 || mk == 45) {
                    activity.lastNote = activity.getResources().getString(R.string.share_police_patrol);
                } else if (mk == 50) {
                    activity.lastNote = activity.getResources().getString(R.string.share_road_accident);
                } else if (mk == 60) {
                    activity.lastNote = activity.getResources().getString(R.string.share_height_control);
                } else if (mk == 70) {
                    activity.lastNote = activity.getResources().getString(R.string.share_road_repair);
                } else if (mk == 80) {
                    activity.lastNote = activity.getResources().getString(R.string.share_txt_marker);
                }

                // holder is an inner instance of this activity; its client sends the call and the
                // same holder is handed to ShortLinkCallback.
                Main_Activity.ReportHolder holder = activity.new ReportHolder();
                JSONObject getParams = new JSONObject();

                try {
                    getParams.put("longDynamicLink", String.valueOf(activity.buildShareUri(activity.lastQuery, activity.lastCategory, activity.lastTitle)));
                } catch (JSONException e) {
                    // If put throws, the error is only printed and the body goes out as an empty
                    // JSON object.
                    e.printStackTrace();
                }
                okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/json; charset=utf-8");
                okhttp3.RequestBody body = okhttp3.RequestBody.create(getParams.toString(), mediaType);
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                requestBuilder.url(activity.getString(R.string.short_links_url));
                requestBuilder.method("POST", body);

                okhttp3.Request request = requestBuilder.build();
                okhttp3.Call call = holder.client.newCall(request);
                ShortLinkCallback callback = new ShortLinkCallback(holder);
                // enqueue runs the call off the main thread and returns at once, with the progress
                // bar already made visible above.
                call.enqueue(callback);
                return;
            }
        }
    }
}
