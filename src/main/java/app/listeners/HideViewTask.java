/*
 * Runnable that hides one view on the UI. Mode 0 hides the progress bar of the activity reached
 * through a CommentInfoCallback. Any other mode hides ads on a Main_Activity and removes its
 * zoom-in button.
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.CommentInfoCallback;
import tat.example.ildar.seer.Main_Activity;

/** Hides the progress bar or the zoom button, depending on mode. */
public final class HideViewTask implements Runnable {

    public final int mode;
    public final Object target;

    public HideViewTask(Object target, int mode) { this.mode = mode; this.target = target; }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ((CommentInfoCallback) target).host.activity.progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                Main_Activity activity = (Main_Activity) target;
                // hideAds is called only when an ad view exists. The zoom button is hidden in
                // either case, and GONE also frees its layout space.
                if (activity.adView != null) {
                    activity.hideAds();
                }
                activity.zoomInButton.setVisibility(View.GONE);
                break;
        }
    }
}
