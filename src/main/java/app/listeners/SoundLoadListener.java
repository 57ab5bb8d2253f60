/*
 * Sound-load callback shared by two screens. When a SoundPool sample finishes loading, it sets
 * soundEnabled on City_Activity for kind 0 or on Help_Activity for any other kind. The holder must
 * be the activity that kind names, or the cast throws.
 */
package app.listeners;

import android.media.SoundPool;

import androidx.appcompat.app.AppCompatActivity;
import tat.example.ildar.seer.City_Activity;
import tat.example.ildar.seer.Help_Activity;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final int kind;
    public final Object target;

    public SoundLoadListener(AppCompatActivity holder, int kind) {
        this.kind = kind;
        this.target = holder;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        switch (kind) {
            case 0: {
                ((City_Activity) target).soundEnabled = true;
                return;
            }
            default: {
                ((Help_Activity) target).soundEnabled = true;
                return;
            }
        }
    }
}
