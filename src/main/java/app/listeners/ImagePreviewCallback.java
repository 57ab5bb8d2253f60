package app.listeners;

import com.squareup.picasso.Callback;
import uk.co.senab.photoview.PhotoViewAttacher;
import tat.example.ildar.seer.New_Message_Activity;

public class ImagePreviewCallback implements Callback {
    public final New_Message_Activity activity;

    public ImagePreviewCallback(New_Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Пусто
    }

    /**
     * Errors are ignored. On success the image view gets a new attacher with zoom disabled, and
     * update is then applied twice.
     */
    @Override
    public void onSuccess() {
        PhotoViewAttacher attacher = new PhotoViewAttacher(activity.loadImageView);
        attacher.setZoomable(false);
        attacher.update();
        attacher.update();
    }
}
