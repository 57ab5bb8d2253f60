/*
 * Marks sounds as usable on the privacy screen by setting soundEnabled once any sample finishes
 * loading, whatever the status value.
 */
package app.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.Privacy_Activity;

public final class PrivacySoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final Privacy_Activity activity;

    public PrivacySoundLoadListener(Privacy_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundEnabled = true;
    }
}
