package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Each click passes the activity and the R.string.toast_you_speed resource id to a1.d_2.f.
 */
public final class SpeedToastClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public SpeedToastClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Main_Activity activity = this.activity;
        int defaultCode = Main_Activity.ZERO_INDEX;
        a1.d_2.f(activity, R.string.toast_you_speed);
    }
}
