/*
 * Runs on a Main_Activity to show, at most, one share prompt and one or two app-rating prompts,
 * chosen by the activity's pageIndex. Any mode other than 0 first marks permission as granted.
 * Each dialog is guarded by isFinishing checks and wrapped so that a BadTokenException, thrown
 * when the window is already gone, is swallowed. Buttons go to ShareDialogListener,
 * ConfirmDialogListener, RateAppDialogListener and the two disable listeners, which change the
 * flags read in the later checks.
 */
package app.listeners;

import android.app.Dialog;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

// Mode 0 does nothing; any other mode shows the share or rating dialogs depending on pageIndex.
public final class MainActivityTask implements Runnable {

    public final int mode;
    public final Main_Activity activity;

    public MainActivityTask(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // In mode 0 the isFinishing check has an empty body, so this mode makes no change at all
        // and returns.
        if (mode == 0) {
            if (!activity.isFinishing()) {
            }
            return;
        }

        // This is set before any page check, so a non-zero mode marks permission as granted even
        // when no dialog is shown.
        activity.isPermissionGranted = true;

        // A network error suppresses only the share prompt; the page-7 and rating checks below
        // still run.
        if (!activity.isNetworkError) {
            // The non-short-circuit | works the same as || here, because each operand is a plain
            // comparison. The share prompt appears only on pages 5, 15, 35, 55, 75, 95, 115 and
            // 135.
            boolean shouldShowTellDialog = activity.pageIndex == 5 | activity.pageIndex == 15
                    | activity.pageIndex == 35 | activity.pageIndex == 55
                    | activity.pageIndex == 75 | activity.pageIndex == 95
                    | activity.pageIndex == 115 | activity.pageIndex == 135;
            if (shouldShowTellDialog && !activity.isFinishing()) {
                // show can throw BadTokenException if the activity's window has been detached
                // between the check and the call. It is caught so that the prompt is simply
                // skipped.
                try {
                    if (!activity.isFinishing()) {
                        activity.playAlertSound();
                        androidx.appcompat.app.AlertDialog.Builder b = new
                                androidx.appcompat.app.AlertDialog.Builder(activity);
                        b.setTitle(R.string.title_tell);
                        String mes = activity.getResources().getString(R.string.tell_alert_text);
                        b.setMessage(mes);
                        b.setPositiveButton(R.string.title_tell,
                            new app.listeners.ShareDialogListener(activity));
                        b.setNegativeButton(R.string.cancel_button_text,
                            new DialogCancelClickListener(activity, 0));
                        if (!activity.isFinishing()) {
                            Dialog dialog = b.create();
                            // Cancelable is set on the built Dialog, not on the builder, so
                            // back-press and outside taps cannot dismiss it. The user must pick
                            // share or cancel.
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                } catch (android.view.WindowManager.BadTokenException e) {
                    // ignore
                }
            }
        }

        // The first like question on page 7 does not depend on the network flag or on likeApp. Its
        // "no" button goes to DisableLikeClickListener, which can later turn off the rating
        // prompts.
        if (activity.pageIndex == 7) {
            try {
                if (!activity.isFinishing()) {
                    activity.playAlertSound();
                    androidx.appcompat.app.AlertDialog.Builder builder = new
                            androidx.appcompat.app.AlertDialog.Builder(activity);
                    builder.setTitle(R.string.like_app_title);
                    builder.setMessage(R.string.first_like_app_message);
                    builder.setPositiveButton(R.string.yes,
                        new app.listeners.ConfirmDialogListener(activity, 0));
                    builder.setNegativeButton(R.string.no,
                        new DisableLikeClickListener(activity));
                    builder.setCancelable(false);
                    builder.create().show();
                }
            } catch (android.view.WindowManager.BadTokenException e) {
                // ignore
            }
        }

        // Pages 5 to 135 never coincide between the share list and the rate list, so at most one
        // of those two prompts shows per run. Page 7 is not in either list.
        if (activity.likeApp && activity.likeAppSuccessful) {
            // Rate pages are 12, then every 20 from 25 up to 125. Both likeApp ("likeapp") and
            // likeAppSuccessful ("likeappsuccessful", true until the rate dialog is cancelled) must be true.
            boolean shouldShowRate = activity.pageIndex == 12 | activity.pageIndex == 25
                    | activity.pageIndex == 45 | activity.pageIndex == 65
                    | activity.pageIndex == 85 | activity.pageIndex == 105
                    | activity.pageIndex == 125;
            if (shouldShowRate && !activity.isFinishing()) {
                try {
                    if (!activity.isFinishing()) {
                        activity.playAlertSound();
                        androidx.appcompat.app.AlertDialog.Builder b = new
                                androidx.appcompat.app.AlertDialog.Builder(activity);
                        b.setTitle(R.string.like_app_title);
                        b.setMessage(R.string.like_app_message);
                        b.setPositiveButton(R.string.ok_button_text,
                            new RateAppDialogListener(activity, 0));
                        b.setNegativeButton(R.string.cancel_button_text,
                            new DisableLikeSuccessClickListener(activity));
                        b.setCancelable(false);
                        b.create().show();
                    }
                } catch (android.view.WindowManager.BadTokenException e) {
                    // ignore
                }
            }
        }
    }
}
