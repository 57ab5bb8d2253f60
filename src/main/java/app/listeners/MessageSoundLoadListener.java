/*
 * Sets soundLoaded on the message screen when SoundPool reports a finished load, whatever sampleId
 * and status it receives.
 */
package app.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.Message_Activity;

public final class MessageSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final Message_Activity activity;

    public MessageSoundLoadListener(Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        this.activity.soundLoaded = true;
    }
}
