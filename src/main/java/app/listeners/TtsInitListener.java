package app.listeners;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import tat.example.ildar.seer.Main_Activity;

/**
 * Обработчик события инициализации системного Text-to-Speech движка.
 * Устанавливает язык по умолчанию; при неудаче вызывает showNoTtsDialog(), иначе ставит флаг ttsReady.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final Main_Activity mainActivity;

    /**
     * Конструктор инициализирует ссылку на активность.
     * @param mainActivity Экземпляр {@link Main_Activity}.
     */
    public TtsInitListener(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Получает статус инициализации TTS и проверяет поддержку языка по умолчанию.
     */
    @Override
    public final void onInit(int status) {
        // Any status other than SUCCESS changes nothing.
        if (status == TextToSpeech.SUCCESS) {
            TextToSpeech speech = mainActivity.speech;
            // A null speech skips the check and leaves ttsReady unchanged.
            if (speech != null) {
                // setLanguage may run twice. Missing data or an unsupported language calls
                // showNoTtsDialog; any other result sets ttsReady.
                if (speech.setLanguage(Locale.getDefault()) == TextToSpeech.LANG_MISSING_DATA || mainActivity.speech.setLanguage(Locale.getDefault()) == TextToSpeech.LANG_NOT_SUPPORTED) {
                    mainActivity.showNoTtsDialog();
                } else {
                    mainActivity.ttsReady = true;
                }
            }
        }
        if (mainActivity.ttsReady) {

        }
    }
}
