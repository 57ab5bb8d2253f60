/*
 * Click handler whose mode, fixed at construction, picks both the host type and the action. Mode 0
 * plays the click sound on a Comment_Activity and opens the menu for its current messageId,
 * choosing the variant by whether the message author is the current user. Any other mode plays a
 * sound on a Main_Activity and opens the profile whose id is in markerUserId. A host of the wrong
 * type for the mode fails at the cast.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;

public final class CommentOrMainClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public CommentOrMainClickListener(FragmentActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                Comment_Activity act = (Comment_Activity) target;

                act.playClickSound();
                // The message menu uses variant 1 when authorId matches computeUserId(), and
                // variant 11 otherwise.
                if (act.authorId.equals(act.computeUserId())) {
                    act.showMessageMenu(act.messageId, 1);
                } else {
                    act.showMessageMenu(act.messageId, 11);
                }
                break;
            default:
                Main_Activity mainActivity = (Main_Activity) target;
                mainActivity.playSound();
                mainActivity.openProfileActivity(mainActivity.markerUserId);
        }
    }
}
