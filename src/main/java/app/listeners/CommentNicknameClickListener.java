/*
 * Handles a click in one of two modes, casting the stored host to Comment_Activity for mode 0 and
 * to Main_Activity otherwise. Mode 0 controls access to writing a comment. An empty ownNickname
 * gets an alert whose OK button is handled by DialogActionListener in mode 0. A set nickname with
 * accepted terms opens the comment dialog, and otherwise the terms dialog is shown first. The
 * other mode plays a sound and opens the profile for phoneText.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class CommentNicknameClickListener implements View.OnClickListener {
    public final int mode;
    public final Object host;

    public CommentNicknameClickListener(FragmentActivity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                Comment_Activity act = (Comment_Activity) host;

                // Если пользователь ещё не указал ник выдаём сообщение.
                if (act.ownNickname.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setTitle(R.string.standart_alert_title);
                    String setNicknameText = act.getResources().getString(R.string.alert_request_nickname_text);
                    builder.setMessage(setNicknameText);
                    builder.setPositiveButton(R.string.ok_button_text, new DialogActionListener(act, 0));
                    builder.create().show();
                } else if (act.hasAcceptedTerms()) {
                    act.showCommentDialog();
                } else {
                    act.showTermsDialog();
                }
                break;
            default:
                Main_Activity mainActivity = (Main_Activity) host;
                mainActivity.playSound();
                mainActivity.openProfileActivity(mainActivity.phoneText);
        }
    }
}
