/*
 * SoundPool load callback for the image viewer screen. It marks sound as ready on the activity so
 * playback can be gated on that flag.
 */
package app.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.Open_Image_Activity;

public final class OpenImageSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final Open_Image_Activity activity;

    public OpenImageSoundLoadListener(Open_Image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Set on any completed load, whatever sampleId or status reports.
        activity.soundEnabled = true;
    }
}
