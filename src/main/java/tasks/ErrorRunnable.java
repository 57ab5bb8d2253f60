package tasks;

import android.view.View;

import tat.example.ildar.seer.ProfileLoadCallback;

/** Runs when my_profile.php answers with an error status: the progress bar is hidden. */
public final class ErrorRunnable implements Runnable {
    public final int kind;
    public final ProfileLoadCallback callback;

    public ErrorRunnable(ProfileLoadCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.owner.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
