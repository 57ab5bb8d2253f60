/*
 * Marks sound as ready when SoundPool finishes a load. Kind 0 sets soundEnabled on the comment
 * screen, and any other kind sets it on the payment screen.
 */
package app.listeners;

import android.media.SoundPool;

import androidx.appcompat.app.AppCompatActivity;
import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Pay_Activity;

public final class SoundLoadListener2 implements SoundPool.OnLoadCompleteListener {
    public final int kind;
    public final Object target;

    public SoundLoadListener2(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        switch (this.kind) {
            case 0:
                ((Comment_Activity) this.target).soundEnabled = true;
                return;
            default:
                ((Pay_Activity) this.target).soundEnabled = true;
                return;
        }
    }
}
