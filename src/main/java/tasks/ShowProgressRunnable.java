/*
 * Builds a progress dialog on the uploader's activity, sets its message from
 * R.string.image_sending and shows it.
 */
package tasks;

import android.app.ProgressDialog;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.R;

/** Shows the "image sending" progress dialog of an avatar upload. */
public final class ShowProgressRunnable implements Runnable {
    public final int kind;
    public final My_Profile_Activity.AvatarUploader uploader;

    public ShowProgressRunnable(My_Profile_Activity.AvatarUploader uploader, int kind) {
        this.kind = kind;
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        // The reference to any earlier dialog is overwritten without dismissing that dialog.
        uploader.progressDialog = new ProgressDialog(uploader.activity);
        uploader.progressDialog.setMessage(uploader.activity.getResources().getString(R.string.image_sending));
        uploader.progressDialog.show();
    }
}
