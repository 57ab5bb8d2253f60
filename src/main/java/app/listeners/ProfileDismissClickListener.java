package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.My_Profile_Activity;

/**
 * Обработчик нажатий для диалога профиля.
 * Закрывает диалоговое окно.
 */
public final class ProfileDismissClickListener implements DialogInterface.OnClickListener {

    /**
     * Ссылка на экземпляр страницы профиля.
     */
    public final My_Profile_Activity profileActivity;

    /**
     * Конструктор инициализирует ссылку на экземпляр внешнего класса.
     * @param profileActivity Экземпляр {@link My_Profile_Activity}.
     */
    public ProfileDismissClickListener(My_Profile_Activity profileActivity) {
        this.profileActivity = profileActivity;
    }

    /**
     * Обрабатывает нажатие кнопки: вызывает playClickSound() и закрывает диалог.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The click sound plays first, on any button of the dialog, because the value of which is
        // never checked.
        profileActivity.playClickSound();
        // cancel() rather than dismiss(), so any cancel listener set on the dialog is also
        // notified.
        dialog.cancel();
    }
}
