package app.listeners;

import android.content.DialogInterface;

/**
 * Обработчик нажатий для диалогов профиля, который ничего не делает.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {

    /**
     * Общий статический экземпляр.
     */
    public static final NoOpClickListener instance = new NoOpClickListener();

    /**
     * Метод-заглушка. Обрабатывает события кликов без выполнения каких-либо действий.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
