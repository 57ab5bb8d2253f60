package app.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.Preference_Activity;

/**
 * Обработчик событий готовности звуков в настройках.
 * Устанавливает в {@link Preference_Activity} флаг возможности воспроизведения звука после загрузки.
 */
public final class SoundLoadFlagListener implements SoundPool.OnLoadCompleteListener {

    public final Preference_Activity preferenceActivity;

    /**
     * Конструктор инициализирует ссылку на экземпляр активности настроек.
     * @param preferenceActivity Экземпляр {@link Preference_Activity}.
     */
    public SoundLoadFlagListener(Preference_Activity preferenceActivity) {
        this.preferenceActivity = preferenceActivity;
    }

    /**
     * Устанавливает флаг доступности звука после загрузки в SoundPool.
     */
    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // The flag is set on any completion, since status is not checked. Nothing here ever sets
        // it back to false.
        preferenceActivity.soundEnabled = true;
    }
}
