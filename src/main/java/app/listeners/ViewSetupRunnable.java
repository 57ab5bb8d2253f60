/*
 * A Runnable with two modes. Mode 0 makes the main screen's icon image open the marker action of
 * ActionClickListener2 mode 1. Any other mode completes an image upload: it dismisses the upload's
 * progress dialog, shows the image-sent message and closes the new-message screen. The target is
 * cast according to the mode.
 */
package app.listeners;

import tat.example.ildar.seer.ImageSendCallback;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.New_Message_Activity;
import tat.example.ildar.seer.R;

public final class ViewSetupRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public ViewSetupRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                var activity = (Main_Activity) target;
                activity.iconImage.setOnClickListener(new ActionClickListener2(activity, 1));
            }
            default -> {
                var callback = (ImageSendCallback) target;
                // The uploader is reached through the callback's owner field and holds both the
                // activity and its progress dialog.
                New_Message_Activity.LargeImageUploader uploader = callback.owner;
                New_Message_Activity.dismissDialog(uploader.activity, uploader.progressDialog);
                uploader.activity.showMessage(uploader.activity.getResources().getString(R.string.image_has_been_sended));
                // finish() comes after the dialog is dismissed and the message is shown, so both
                // steps run against a live activity.
                uploader.activity.finish();
            }
        }
    }
}
