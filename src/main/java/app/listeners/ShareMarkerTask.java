package app.listeners;

import android.content.Intent;

import tat.example.ildar.seer.IgnoringMainCallback;
import tat.example.ildar.seer.Main_Activity;

/**
 * Отправляет запрос markers/repost_marker.php и открывает выбор приложения для отправки текста метки.
 */
public final class ShareMarkerTask implements Runnable {

    public final Main_Activity mainActivity;
    public final String action;

    public ShareMarkerTask(final Main_Activity mainActivity, final String action) {
        this.mainActivity = mainActivity;
        this.action = action;
    }

    @Override
    public final void run() {
        String shareUrl = action;

        // An empty action means no URL was given, so one is built from lastQuery, lastCategory and
        // lastTitle.
        if (shareUrl.equals("")) {
            shareUrl = String.valueOf(mainActivity.buildShareUri(mainActivity.lastQuery, mainActivity.lastCategory, mainActivity.lastTitle));
        }

        Main_Activity.StateHolder selfHolder = mainActivity.new StateHolder();

        z7.v_2.a_2 formBuilder = new z7.v_2.a_2();
        formBuilder.c(z7.v_2.g);
        formBuilder.a("user_id", mainActivity.getUserId());
        formBuilder.a("pos_id", mainActivity.lastQuery);
        formBuilder.a("pos_type", mainActivity.lastAddress);
        formBuilder.a("pos_lat", mainActivity.lastCategory);
        formBuilder.a("pos_lon", mainActivity.lastTitle);

        z7.v_2 requestBody = formBuilder.b();

        z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
        z7.y_2 httpRequest = g6.q_2.b(new StringBuilder(), mainActivity.serverUrl, "markers/repost_marker.php", requestBuilder, requestBody);
        // The repost request runs asynchronously and is not awaited. The share chooser opens
        // whatever its outcome.
        z7.d_2 httpCall = selfHolder.client.a(httpRequest);

        ((d8.e_2) httpCall).e(new IgnoringMainCallback(selfHolder));

        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        // The shared text is the note, a space, a newline, then the URL.
        shareIntent.putExtra("android.intent.extra.TEXT", mainActivity.lastNote + " \n" + shareUrl);
        shareIntent.setType("text/html");
        // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION.
        shareIntent.addFlags(1);

        // 4 is View.INVISIBLE, so the progress bar is hidden before the chooser opens.
        mainActivity.progressBar.setVisibility(4);
        mainActivity.startActivity(Intent.createChooser(shareIntent, "send"));
    }
}
