/*
 * Enables sound on an Other_Profile_Activity once a SoundPool sample finishes loading.
 */
package app.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.Other_Profile_Activity;

public final class ProfileSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final Other_Profile_Activity activity;
    public ProfileSoundLoadListener(Other_Profile_Activity activity) { this.activity = activity; }
    @Override public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
        // The status and sampleId are not checked, so a failed load enables sound as well.
        activity.soundEnabled = true;
    }
}
