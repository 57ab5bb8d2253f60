/*
 * One class serves two toggles. Kind 0 likes or unlikes a comment in the comment list, and kind 1
 * switches accident alerts on the main screen. Each constructor fixes the kind and fills the
 * shared fields with different types. The comment branch updates the icon, color and count on
 * screen, stores the new state locally, and starts a server task on a new thread. The alert branch
 * flips the flag, the icon and the checkbox, and saves the choice under "mob_dtp".
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import tasks.CommentLikeSaveTask;
import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class LikeToggleListener implements View.OnClickListener {
    /**
     * 0 from the comment constructor, 1 from the alert constructor. onClick treats any non-zero
     * value as the alert toggle.
     */
    public final int kind;
    public final Object owner;
    /**
     * Holds a CommentItem for kind 0 and a CheckBox for kind 1.
     */
    public final Object item;
    public final ImageView image;
    /**
     * Holds a TextView for kind 0 and a SharedPreferences.Editor for kind 1.
     */
    public final Object label;

    public LikeToggleListener(Comment_Activity.CommentAdapter owner, Comment_Activity.CommentItem item, ImageView image, TextView label) {
        this.kind = 0;
        this.owner = owner;
        this.item = item;
        this.image = image;
        this.label = label;
    }

    public LikeToggleListener(Main_Activity owner, ImageView image, CheckBox item, SharedPreferences.Editor editor) {
        this.kind = 1;
        this.owner = owner;
        this.image = image;
        this.item = item;
        this.label = editor;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Comment_Activity.CommentAdapter owner = (Comment_Activity.CommentAdapter) this.owner;
                Comment_Activity.CommentItem item = (Comment_Activity.CommentItem) this.item;
                TextView textView = (TextView) this.label;
                Comment_Activity activity = owner.activity;
                activity.playClickSound();
                // The liked state comes from the stored value for item.commentId, not from the view,
                // so the icon always follows what was saved.
                if (Comment_Activity.isCommentLiked(owner.activity, item.commentId)) {
                    image.setImageResource(R.drawable.like_gray);
                    textView.setTextColor(owner.activity.getResources().getColor(R.color.colorLikeGray));
                    int count = item.likeCount;
                    // The count never drops below zero. At 0 it stays 0. At 1 it becomes 0 and the
                    // label is blanked instead of showing "0". At 5 the label shows "4".
                    if (count > 0) {
                        int newCount = count - 1;
                        item.likeCount = newCount;
                        if (newCount == 0) {
                            textView.setText("");
                        } else {
                            textView.setText(String.valueOf(newCount));
                        }
                    }
                    // The local state is stored before the thread starts, so a quick second click
                    // already sees the new state.
                    Comment_Activity.toggleCommentLike(owner.activity, 0, item.commentId);
                    // Network work runs on a plain thread so the click handler doesn't block the
                    // UI thread.
                    new Thread(new CommentLikeRemoveTask(owner, item)).start();
                } else {
                    image.setImageResource(R.drawable.like_red);
                    textView.setTextColor(owner.activity.getResources().getColor(R.color.colorLikeRed));
                    // The liked path always writes the number, so the label shows "1" when the
                    // count goes from 0 to 1.
                    item.likeCount++;
                    textView.setText(String.valueOf(item.likeCount));
                    Comment_Activity.toggleCommentLike(owner.activity, 1, item.commentId);
                    new Thread(new CommentLikeSaveTask(owner, item, 1)).start();
                }
                return;
            default:
                Main_Activity activity2 = (Main_Activity) this.owner;
                CheckBox checkBox = (CheckBox) this.item;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.label;
                activity2.playSound();
                // The current state comes from accidentAlertsEnabled, not from the checkbox, and
                // the icon, checkbox and preference are all set to follow it.
                if (!activity2.accidentAlertsEnabled) {
                    image.setBackgroundResource(R.drawable.dtp_icon);
                    activity2.accidentAlertsEnabled = true;
                    checkBox.setChecked(true);
                    editor.putBoolean("mob_dtp", true);
                } else {
                    image.setBackgroundResource(R.drawable.dtp_icon_gray);
                    activity2.accidentAlertsEnabled = false;
                    checkBox.setChecked(false);
                    editor.putBoolean("mob_dtp", false);
                }
                // A single apply after either branch saves the new "mob_dtp" value asynchronously.
                editor.apply();
                return;
        }
    }
}
