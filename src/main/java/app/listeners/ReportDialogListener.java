/*
 * Reacts to a choice in the image viewer's report dialog. Only index 0 plays the click sound and
 * shows a centered "report sent" toast, and no request is made here. Every other index does
 * nothing.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.R;

public final class ReportDialogListener implements DialogInterface.OnClickListener {
    public final Open_Image_Activity activity;


    public ReportDialogListener(Open_Image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is the index of the chosen item, so only the first item reaches the toast.
        if (which == 0) {
            activity.playClickSound();
            String message = activity.getResources().getString(R.string.toast_report_sended);
            try {
                    // The toast is skipped while the activity is finishing, and a window error is
                    // caught and ignored.
                    if (!activity.isFinishing()) {
                        Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
            } catch (WindowManager.BadTokenException unused) {
            }
        }
    }
}
