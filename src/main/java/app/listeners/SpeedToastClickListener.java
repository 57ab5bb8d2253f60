/*
 * The toast text is the fixed R.string.toast_you_speed resource shown over the activity; the click
 * reads no speed value and changes no state.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Each click shows the R.string.toast_you_speed toast (short).
 */
public final class SpeedToastClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public SpeedToastClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(activity, R.string.toast_you_speed, Toast.LENGTH_SHORT).show();
    }
}
