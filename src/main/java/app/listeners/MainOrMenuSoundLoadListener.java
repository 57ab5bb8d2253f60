/*
 * Marks a screen's sound as ready once SoundPool finishes loading a sample. Mode 0 sets the flag
 * on a Main_Activity, and every other mode sets it on a Menu_Activity.
 */
package app.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Menu_Activity;

/**
 * Обработчик событий готовности звуков для различных страниц приложения.
 * Устанавливает соответствующий флаг доступности звука в зависимости от режима.
 */
public final class MainOrMenuSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final int mode;
    public final Object target;

    public MainOrMenuSoundLoadListener(androidx.fragment.app.FragmentActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // sampleId and status are never read, so a load that reports a non-zero status still sets
        // the flag. A target whose type does not match the mode fails the cast.
        switch (mode) {
            case 0:
                Main_Activity mainActivity = (Main_Activity) target;
                mainActivity.isSoundAvailable = true;
                break;
            default:
                Menu_Activity menuActivity = (Menu_Activity) target;
                menuActivity.soundEnabled = true;
                break;

        }
    }
}
