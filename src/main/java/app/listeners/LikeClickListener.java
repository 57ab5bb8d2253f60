/*
 * Click handler that toggles a like on one message row. It updates the icon, colour and counter at
 * once, then records the new state locally and sends it to the server on a new thread. The liked
 * state is read from Message_Activity.isMessageLiked, not from the row, so the local record
 * decides which direction the toggle takes.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

/**
 * Handles like-toggling in the message list.
 */
public final class LikeClickListener implements View.OnClickListener {

    public final Message_Activity.MessageAdapter holder;
    public final Message_Activity.Message msg;
    public final ImageView likeIcon;
    public final TextView likeCount;

    public LikeClickListener(Message_Activity.MessageAdapter adapter, Message_Activity.Message msg,
                             ImageView likeIcon, TextView likeCount) {
        this.holder    = adapter;
        this.msg       = msg;
        this.likeIcon  = likeIcon;
        this.likeCount = likeCount;
    }

    @Override
    public void onClick(View v) {
        holder.owner.playClickSound();

        if (Message_Activity.isMessageLiked(holder.owner, msg.messageId)) {
            likeIcon.setImageResource(R.drawable.like_gray);
            likeCount.setTextColor(holder.owner.getResources().getColor(R.color.colorLikeGray));
            // The count is only decreased while it is above zero, so it never goes negative. When
            // it reaches zero the label is blanked instead of showing "0"; for example, a count of
            // 1 becomes 0 and the text becomes empty.
            if (msg.likeCount > 0) {
                msg.likeCount--;
                if (msg.likeCount == 0) {
                    likeCount.setText("");
                } else {
                    likeCount.setText(String.valueOf(msg.likeCount));
                }
            }
            // The state is stored as unliked (0) before the network thread starts, so a quick
            // second tap already sees the new state.
            Message_Activity.likeOrUnlike(holder.owner, 0, msg.messageId);
            new Thread(new RemoveLikeRunnable(holder, msg)).start();
        } else {
            // The count goes up with no upper check. The label always shows the number, because
            // the result is at least 1.
            msg.likeCount++;
            likeIcon.setImageResource(R.drawable.like_red);
            likeCount.setTextColor(holder.owner.getResources().getColor(R.color.colorLikeRed));
            likeCount.setText(String.valueOf(msg.likeCount));
            Message_Activity.likeOrUnlike(holder.owner, 1, msg.messageId);
            // The like goes through LikeSyncTask with flag 1, while the unlike uses the separate
            // RemoveLikeRunnable.
            new Thread(new LikeSyncTask(holder, msg, 1)).start();
        }
    }
}
