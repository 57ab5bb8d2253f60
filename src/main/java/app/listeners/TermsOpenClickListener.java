package app.listeners;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.Terms_Of_Use_Activity;

/**
 * Обработчик нажатий для кнопки "Правила и условия".
 * Закрывает диалог и открывает {@link Terms_Of_Use_Activity}.
 */
public final class TermsOpenClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final androidx.appcompat.app.AlertDialog dialog;

    /**
     * Конструктор инициализирует ссылки на контекст и диалоговое окно.
     * @param target Ссылка на активность, вызвавшую диалог.
     * @param dialog Родительский диалог.
     * @param mode Режим работы (0 - карта, иначе - сообщения).
     */
    public TermsOpenClickListener(androidx.fragment.app.FragmentActivity target, androidx.appcompat.app.AlertDialog dialog, int mode) {
        this.mode = mode;
        this.target = target;
        this.dialog = dialog;
    }

    /**
     * Скрывает диалог, ставит флаг активности и переходит на экран правил.
     */
    @Override
    public final void onClick(View view) {
        // Mode 0 needs a Main_Activity and any other mode a Message_Activity; a mismatch throws
        // ClassCastException.
        switch (mode) {
            case 0:
            {
                Main_Activity mainActivity = (Main_Activity) target;
                // The dialog is dismissed before leaving, so it is not left open behind the terms
                // screen.
                dialog.dismiss();
                // The flag is set before startActivity, so it is already true when this activity
                // is paused.
                mainActivity.isLocationValid = true;
                mainActivity.startActivity(new Intent(mainActivity, Terms_Of_Use_Activity.class));
                break;
            }
            default:
            {
                Message_Activity messageActivity = (Message_Activity) target;
                dialog.dismiss();
                // Same order as mode 0: close the dialog, set the flag, then open the terms
                // screen.
                messageActivity.showAgreement = true;
                messageActivity.startActivity(new Intent(messageActivity, Terms_Of_Use_Activity.class));
                break;
            }
        }
    }
}
