package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

/** Click on R.id.buttonDelete (bound by ActivityStartupRunnable): it only plays the click sound. */
public final class DeleteClickListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final int mode;

    public DeleteClickListener(Main_Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        activity.playSound();
    }
}
