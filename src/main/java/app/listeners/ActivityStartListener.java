package app.listeners;

import callback.LifecycleCallback;
import photo.ImageAttacher;
import tat.example.ildar.seer.New_Message_Activity;

public class ActivityStartListener implements LifecycleCallback {
    public final New_Message_Activity activity;

    public ActivityStartListener(New_Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Пусто
    }

    /**
     * Errors are ignored. On success the image view gets a new attacher with enabled cleared, and
     * update is then applied twice.
     */
    @Override
    public void onSuccess() {
        ImageAttacher attacher = new ImageAttacher(activity.loadImageView);
        attacher.enabled = false;
        attacher.update();
        attacher.update();
    }
}
