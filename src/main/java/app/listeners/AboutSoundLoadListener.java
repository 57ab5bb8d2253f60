/*
 * Turns on the about screen's sound once a SoundPool sample finishes loading.
 */
package app.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.About_Activity;

public final class AboutSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final About_Activity aboutActivity;

    public AboutSoundLoadListener(About_Activity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // The status is not checked, so a failed load also sets the flag.
        aboutActivity.soundEnabled = true;
    }
}
