/*
 * Sets soundEnabled on the profile screen as soon as SoundPool reports any sample loaded. The
 * status argument, where 0 means success, is not checked.
 */
package app.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.My_Profile_Activity;

public final class ProfileSoundLoadListener2 implements SoundPool.OnLoadCompleteListener {
    public final My_Profile_Activity activity;

    public ProfileSoundLoadListener2(My_Profile_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundEnabled = true;
    }
}
