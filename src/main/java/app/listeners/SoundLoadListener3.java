package app.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.Open_Image_Activity;

public final class SoundLoadListener3 implements SoundPool.OnLoadCompleteListener {
    public final Open_Image_Activity activity;

    public SoundLoadListener3(Open_Image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Set on any completed load, whatever sampleId or status reports.
        activity.soundEnabled = true;
    }
}
