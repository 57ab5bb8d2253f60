/*
 * Performs one of four UI steps on a target chosen by kind: hiding the city screen's progress bar,
 * building and loading the banner ad on the main screen, hiding the message screen's progress bar,
 * or opening a progress dialog for a large image upload. The ad branch sizes the margins from
 * screen density and adds a new AdView to the adsmain layout. It then picks the unit id, sets the
 * size, loads the request and finally attaches MainAdsListener.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

import tat.example.ildar.seer.CityCallback;
import tat.example.ildar.seer.MainAdsListener;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.MessageLoaderCallback;
import tat.example.ildar.seer.New_Message_Activity;
import tat.example.ildar.seer.R;

/**
 * Kind picks the target type: 0 CityCallback, 1 Main_Activity, 2 MessageLoaderCallback, anything
 * else LargeImageUploader. A wrong type throws ClassCastException.
 */
public final class ViewOrAdsSetupRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ViewOrAdsSetupRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = kind;
        // Kinds 0 and 2 hide the progress bar with View.INVISIBLE, so it keeps its layout
        // space.
        if (i == 0) {
            ((CityCallback) target).owner.activity.progressBar.setVisibility(View.INVISIBLE);
        } else if (i == 1) {
            Main_Activity main_Activity = (Main_Activity) target;
            Objects.requireNonNull(main_Activity);
            try {
                // Nothing is built for a finishing activity. A NullPointerException anywhere in
                // the setup is swallowed, so a missing view or field leaves the screen without an
                // ad.
                if (!main_Activity.isFinishing()) {
                    // Converts 11 dp to pixels with rounding to the nearest value; at density 2.75
                    // this gives 30.25 + 0.5 = 30.75, which the cast turns into 30.
                    i = (int) ((main_Activity.getResources().getDisplayMetrics().density * 11.0f) + 0.5f);
                    LinearLayout linearLayout = (LinearLayout) main_Activity.findViewById(R.id.adsmain);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
                    // The same value is used as the top and bottom margin, with no side margins.
                    layoutParams.setMargins(0, i, 0, i);
                    main_Activity.adView = new AdView(main_Activity);
                    // known test devices get the public test ad unit
                    String adUnitId = (main_Activity.getHashedDeviceId().equals("9776ADEC9DFDEE7256FDF345A15DA224") || main_Activity.getHashedDeviceId().equals("FB32F29BB77FFF23943DA67307F8E24F") || main_Activity.getHashedDeviceId().equals("8F31CA461692AE2F8CD800B6CE444A8D")) ? "ca-app-pub-3940256099942544/6300978111" : "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
                    main_Activity.adView.setAdUnitId(adUnitId);
                    // AdView needs both a unit id and a size before loadAd, which is why both are
                    // set before the load below.
                    linearLayout.addView(main_Activity.adView);
                    linearLayout.setLayoutParams(layoutParams);
                    AdSize adSize = main_Activity.getAdSize();
                    main_Activity.adView.setAdSize(adSize);
                    if (!main_Activity.isFinishing()) {
                        main_Activity.adView.loadAd(main_Activity.adRequestConfig);
                    }
                    main_Activity.adView.setAdListener(new MainAdsListener(main_Activity));
                }
            } catch (NullPointerException unused) {
            }
        } else if (i == 2) {
            ((MessageLoaderCallback) target).owner.activity.progressBar.setVisibility(View.INVISIBLE);
        } else {
            New_Message_Activity.LargeImageUploader largeImageUploader = (New_Message_Activity.LargeImageUploader) target;
            Objects.requireNonNull(largeImageUploader);
            // Each run puts a new dialog in progressDialog, replacing any earlier one, with the
            // image_sending string as its text.
            largeImageUploader.progressDialog = new ProgressDialog(largeImageUploader.activity);
            largeImageUploader.progressDialog.setMessage(largeImageUploader.activity.getResources().getString(R.string.image_sending));
            largeImageUploader.progressDialog.show();
        }
    }
}
