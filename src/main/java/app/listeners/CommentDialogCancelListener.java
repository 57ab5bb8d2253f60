/*
 * Dialog button handler for the comment screen that plays the click sound and then cancels the
 * dialog it belongs to.
 */
package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.Comment_Activity;

public final class CommentDialogCancelListener implements DialogInterface.OnClickListener {
    public final Comment_Activity commentActivity;

    public CommentDialogCancelListener(Comment_Activity commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        commentActivity.playClickSound();
        dialog.cancel();
    }
}
