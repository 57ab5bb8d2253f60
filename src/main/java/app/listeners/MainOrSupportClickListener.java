/*
 * Click handler whose kind picks the screen. Kind 0 plays the main screen's sound and opens the
 * profile for categoryText, and any other value opens the support dialog on Tech_Activity.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.Tech_Activity;

public final class MainOrSupportClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MainOrSupportClickListener(FragmentActivity fragmentActivity, int kind) {
        this.kind = kind;
        this.target = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            Main_Activity main_Activity = (Main_Activity) target;
            main_Activity.playSound();
            main_Activity.openProfileActivity(main_Activity.categoryText);
        } else {
            final Tech_Activity tech_Activity = (Tech_Activity) target;
            tech_Activity.playClickSound();
            AlertDialog.Builder builder = new AlertDialog.Builder(tech_Activity);
            View dialogView = View.inflate(tech_Activity, R.layout.dialog_tech_support, null);
            // The inflated input field is kept in inputField on the activity, and each click
            // replaces it with the field of the new dialog.
            tech_Activity.inputField = (EditText) dialogView.findViewById(R.id.edittexpodderzhka);
            builder.setView(dialogView);
            builder.setTitle(R.string.send_support_title);
            builder.setMessage(R.string.send_support_message);
            builder.setPositiveButton(R.string.ok_button_text, new DialogActionListener2(tech_Activity, 2));
            // Both buttons are wired before create: OK goes to DialogActionListener2 with kind 2
            // and Cancel goes to RateAppDialogListener with kind 1.
            builder.setNegativeButton(R.string.cancel_button_text, new RateAppDialogListener(tech_Activity, 1));
            builder.create().show();
        }
    }
}
