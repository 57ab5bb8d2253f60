package sounds;

import tat.example.ildar.seer.Main_Activity;

/**
 * Plays Main_Activity's beeper (alertPlayer, R.raw.beeper) on a worker thread (Main_Activity.playBeeper).
 */
public final class SoundRunnable implements Runnable {
    public final Main_Activity activity;
    public final int mode;

    public SoundRunnable(Main_Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.alertPlayer.start();
    }
}
