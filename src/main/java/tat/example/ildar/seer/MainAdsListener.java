/*
 * Reacts to ad events for Main_Activity. A load failure with error code 2 clears isHeaderVisible.
 * Opening an ad posts the user id as a multipart form to serverUrl plus users/ads_open.php, with
 * the reply discarded by MainAdsNoOpCallback, and counts opens in markerCount2.
 */
package tat.example.ildar.seer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class MainAdsListener extends AdListener {
    public final Main_Activity activity;

    public MainAdsListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Only when adError.getCode() equals 2; any other value leaves isHeaderVisible as it was.
        if (adError.getCode() == 2) {
            activity.isHeaderVisible = false;
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
        // Tell the server that the user opened an ad
        Main_Activity.AdsOpenHolder holder = activity.new AdsOpenHolder();
        okhttp3.MultipartBody.Builder bodyBuilder = new okhttp3.MultipartBody.Builder();
        bodyBuilder.setType(okhttp3.MultipartBody.FORM);
        bodyBuilder.addFormDataPart("user_id", activity.computeUserId());
        okhttp3.MultipartBody body = bodyBuilder.build();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(activity.serverUrl + "users/ads_open.php");
        requestBuilder.method("POST", body);
        okhttp3.Request request = requestBuilder.build();
        okhttp3.Call call = holder.client.newCall(request);
        call.enqueue(new MainAdsNoOpCallback(holder));
        // The check uses == 2, so hideAds runs once, on the second open; later opens push the
        // count past 2 and skip it.
        activity.markerCount2++;
        if (activity.markerCount2 == 2) {
            activity.hideAds();
        }
    }
}
