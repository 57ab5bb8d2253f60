package app.callbacks;

import com.squareup.picasso.Callback;

import tat.example.ildar.seer.Comment_Activity;

/**
 * Picasso callback for the comment screen's header image; like the message list's image callback
 * it does nothing.
 */
public final class ImageLoadCallback implements Callback {
    public final Comment_Activity activity;

    public ImageLoadCallback(Comment_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
