package app.listeners;

import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.callbacks.ImageLoadCallback;
import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

/**
 * Fills the comment screen header from the activity's loaded fields and wires its buttons. Touches
 * views, so it is meant for the UI thread.
 */
public final class CommentViewUpdater implements Runnable {
    public final Comment_Activity activity;

    public CommentViewUpdater(Comment_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The stored times are in seconds. Elapsed time since loading is added to the update time.
        // Example: messageTime 1000, serverTime 1060, now 1090000 ms gives 1000000 + 30000 =
        // 1030000 ms.
        long timestamp = activity.messageTime * 1000L + (System.currentTimeMillis() - activity.serverTime * 1000L);
        activity.timeView.setText(activity.formatDate(timestamp));
        // A non-empty authorName is shown as the author text and also selects the remote avatar
        // below. Empty shows the anonymous label.
        if (!activity.authorName.equals("")) {
            activity.authorView.setText(activity.authorName);
        } else {
            activity.authorView.setText(activity.getResources().getString(R.string.anonim_text));
        }
        activity.messageView.setText(activity.messageBody);
        if (activity.repostCount != 0) {
            activity.repostCountView.setText(String.valueOf(activity.repostCount));
        }
        // The red like state is applied only when likeCount is non-zero, so a zero count never
        // shows a liked heart.
        if (activity.likeCount != 0) {
            activity.likeCountView.setText(String.valueOf(activity.likeCount));
            if (activity.isMessageLiked(activity.messageId)) {
                activity.likeButton.setImageResource(R.drawable.like_red);
                activity.likeCountView.setTextColor(activity.getResources().getColor(R.color.colorLikeRed));
            }
        }
        // With an empty authorId the avatar is left untouched, but its click listener is still
        // attached.
        if (!activity.authorId.equals("")) {
            if (!activity.authorName.equals("")) {
                RequestCreator creator = Picasso.with(activity)
                        .load(activity.serverHost + "images/profile/small/" + activity.authorId + ".jpg");
                creator.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE, com.squareup.picasso.NetworkPolicy.NO_STORE);
                creator.transform(new Message_Activity.CircleTransform());
                creator.into(activity.avatarView, new BitmapUpdateListener(activity));
            } else {
                activity.avatarView.setImageBitmap(activity.createAvatarBitmap(activity.authorId, activity.getResources().getString(R.string.anonim_text)));
            }
        }
        activity.avatarView.setOnClickListener(new ActionClickListener4(activity, 0));

        if (activity.imageFlag != 0) {
            activity.messageImageView.setVisibility(View.VISIBLE);
            RequestCreator creator = Picasso.with(activity)
                    .load(activity.serverHost + "images/message/small/" + activity.messageId + ".jpg");
            creator.into(activity.messageImageView, new ImageLoadCallback(activity));
        }
        activity.messageImageView.setOnClickListener(new ClickDispatcher(activity, 0));
        // Kind 0 selects the Comment_Activity branch of ShareLinkClickListener.
        activity.authorView.setOnClickListener(new ShareLinkClickListener(activity, 0));
        activity.menuButton.setOnClickListener(new CommentOrMainClickListener(activity, 0));
        activity.backButton.setOnClickListener(new NavClickListener(activity, 0));
        activity.addCommentButton.setOnClickListener(new CommentNicknameClickListener(activity, 0));
        activity.likeButton.setOnClickListener(new CommentLikeClickListener(activity, 0));
        activity.repostButton.setOnClickListener(new MultiActionClickListener2(activity, 0));
    }
}
