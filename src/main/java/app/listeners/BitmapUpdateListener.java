package app.listeners;

import com.squareup.picasso.Callback;
import tat.example.ildar.seer.Comment_Activity;

public class BitmapUpdateListener implements Callback {
    public final Comment_Activity activity;

    public BitmapUpdateListener(Comment_Activity activity) {
        this.activity = activity;
    }

    /**
     * When loading fails, the avatar falls back to a bitmap built from the author's id and name.
     */
    @Override
    public void onError() {
        activity.avatarView.setImageBitmap(activity.createAvatarBitmap(activity.authorId, activity.authorName));
    }

    @Override
    public void onSuccess() {
        // Пусто
    }
}
