/*
 * Dispatches a click by the mode fixed at construction and casts the stored host to the activity
 * type that mode expects, so the mode and the activity passed in must match or the cast throws
 * ClassCastException. Mode 0 flips the like state of the Comment_Activity's current message. The
 * icon, colour and counter change at once, the local like record is updated, and a background
 * thread then saves or removes the like. The other mode plays a sound and opens the Main_Activity
 * profile for addressText2.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Mode 0 toggles the like on messageId, using likeCount as the displayed like count. Other
 * modes open the Main_Activity profile for addressText2.
 */
public final class CommentLikeClickListener implements View.OnClickListener {
    public final int mode;
    public final Object host;

    public CommentLikeClickListener(FragmentActivity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                Comment_Activity act = (Comment_Activity) host;

                act.playClickSound();
                // The current state sets the direction: a message already liked is unliked, and
                // any other message is liked.
                if (act.isMessageLiked(act.messageId)) {
                    act.likeButton.setImageResource(R.drawable.like_gray);
                    act.likeCountView.setTextColor(act.getResources().getColor(R.color.colorLikeGray));
                    // The counter never goes below zero. From 1 it drops to 0 and the text is
                    // cleared instead of showing "0"; from 3 it shows "2".
                    if (act.likeCount > 0) {
                        act.likeCount--;
                        if (act.likeCount == 0) {
                            act.likeCountView.setText("");
                        } else {
                            act.likeCountView.setText(String.valueOf(act.likeCount));
                        }
                    }
                    // The local record changes before the thread starts, so a second tap takes the
                    // other branch without waiting for the server.
                    act.toggleMessageLike(0, act.messageId);
                    new Thread(new MessageLikeRemoveTask(act, 0)).start();
                } else {
                    act.likeButton.setImageResource(R.drawable.like_red);
                    act.likeCountView.setTextColor(act.getResources().getColor(R.color.colorLikeRed));
                    // Pre-increment means the displayed number is the new count: 4 becomes "5".
                    act.likeCountView.setText(String.valueOf(++act.likeCount));
                    act.toggleMessageLike(1, act.messageId);
                    new Thread(new MessageLikeSaveTask(act)).start();
                }
                break;
            default:
                Main_Activity mainActivity = (Main_Activity) host;

                mainActivity.playSound();
                mainActivity.openProfileActivity(mainActivity.addressText2);
        }
    }
}
