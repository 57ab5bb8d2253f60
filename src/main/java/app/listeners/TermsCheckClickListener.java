package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

/**
 * Обработчик нажатий для чекбоксов согласия с правилами сервиса.
 * Проверяет состояние CheckBox перед разрешением продолжения действия.
 */
public final class TermsCheckClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final CheckBox checkBox;
    public final androidx.appcompat.app.AlertDialog dialog;

    /**
     * Конструктор инициализирует ссылки на компоненты интерфейса и целевую страницу.
     * @param target Ссылка на активность (карта или сообщения).
     * @param checkBox Чекбокс согласия с правилами.
     * @param dialog Диалоговое окно, содержащее флажок.
     * @param mode Режим работы (0 - карта, иначе - сообщения).
     */
    public TermsCheckClickListener(androidx.fragment.app.FragmentActivity target, CheckBox checkBox, androidx.appcompat.app.AlertDialog dialog, int mode) {
        this.mode = mode;
        this.target = target;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    /**
     * Проверяет статус чекбокса и разрешает целевое действие в зависимости от режима.
     */
    @Override
    public final void onClick(View view) {
        // Mode 0 needs a Main_Activity and any other mode a Message_Activity. A mismatch throws
        // ClassCastException when the case casts the target.
        switch (mode) {
            case 0:
            {
                Main_Activity mainActivity = (Main_Activity) target;
                // The dialog is closed and the action runs before the acceptance flag is stored.
                if (checkBox.isChecked()) {
                    dialog.dismiss();
                    mainActivity.onTermsAccepted();
                    // The same "termsofuse" key and value 1 are used in both branches, each
                    // written through that activity's own preferences. apply() writes
                    // asynchronously.
                    SharedPreferences.Editor editor = mainActivity.preferences.edit();
                    editor.putInt("termsofuse", 1);
                    editor.apply();
                } else {
                    // If the box is unticked, only a message is shown. The dialog stays open and
                    // nothing is saved.
                    mainActivity.showMessageOnUi(mainActivity.getResources().getString(R.string.toast_terms_of_use));
                }
                break;
            }
            default:
            {
                Message_Activity messageActivity = (Message_Activity) target;
                // Same rule as mode 0: proceed only when the box is ticked, otherwise leave the
                // dialog open.
                if (checkBox.isChecked()) {
                    dialog.dismiss();
                    messageActivity.openNewMessage();
                    SharedPreferences.Editor editor = messageActivity.prefs.edit();
                    editor.putInt("termsofuse", 1);
                    editor.apply();
                } else {
                    messageActivity.showErrorToast(messageActivity.getResources().getString(R.string.toast_terms_of_use));
                }
                break;
            }
        }
    }
}
