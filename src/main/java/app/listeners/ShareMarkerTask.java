/*
 * Records a share of the last selected marker on the server and opens the system chooser to send
 * its note and a link. The link is shortLink, or a URI built from the activity's last-marker
 * fields when shortLink is empty. The POST is queued asynchronously, so the chooser opens without
 * waiting for the reply. All data comes from fields already set on Main_Activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.IgnoringMainCallback;
import tat.example.ildar.seer.Main_Activity;

/**
 * Отправляет запрос markers/repost_marker.php и открывает выбор приложения для отправки текста метки.
 */
public final class ShareMarkerTask implements Runnable {

    public final Main_Activity mainActivity;
    public final String shortLink;

    public ShareMarkerTask(final Main_Activity mainActivity, final String shortLink) {
        this.mainActivity = mainActivity;
        this.shortLink = shortLink;
    }

    @Override
    public final void run() {
        String shareUrl = shortLink;

        // An empty shortLink means no URL was given, so one is built from lastQuery, lastCategory and
        // lastTitle.
        if (shareUrl.equals("")) {
            shareUrl = String.valueOf(mainActivity.buildShareUri(mainActivity.lastQuery, mainActivity.lastCategory, mainActivity.lastTitle));
        }

        // The holder supplies the OkHttp client used for the request.
        Main_Activity.StateHolder selfHolder = mainActivity.new StateHolder();

        okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
        formBuilder.setType(okhttp3.MultipartBody.FORM);
        formBuilder.addFormDataPart("user_id", mainActivity.computeUserId());
        // The form fields are filled from last-marker state as written: pos_type takes
        // lastAddress, pos_lat takes lastCategory and pos_lon takes lastTitle.
        formBuilder.addFormDataPart("pos_id", mainActivity.lastQuery);
        formBuilder.addFormDataPart("pos_type", mainActivity.lastAddress);
        formBuilder.addFormDataPart("pos_lat", mainActivity.lastCategory);
        formBuilder.addFormDataPart("pos_lon", mainActivity.lastTitle);

        okhttp3.MultipartBody requestBody = formBuilder.build();

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        okhttp3.Request httpRequest = requestBuilder.url(mainActivity.serverUrl + "markers/repost_marker.php").post(requestBody).build();
        okhttp3.Call httpCall = selfHolder.client.newCall(httpRequest);

        // enqueue returns at once, so the response or its failure is handled only in the callback,
        // after the chooser may already be open.
        httpCall.enqueue(new IgnoringMainCallback(selfHolder));

        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        // The shared text is the marker note, a newline, then the link.
        shareIntent.putExtra("android.intent.extra.TEXT", mainActivity.lastNote + " \n" + shareUrl);
        shareIntent.setType("text/html");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The progress bar is hidden before the chooser opens.
        mainActivity.progressBar.setVisibility(View.INVISIBLE);
        mainActivity.startActivity(Intent.createChooser(shareIntent, "send"));
    }
}
