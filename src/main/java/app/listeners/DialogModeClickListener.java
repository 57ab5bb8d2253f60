package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Обработчик кликов с двумя режимами.
 * Режим 0 — подтверждение правил на экране комментариев, иначе — отправка метки по координатам.
 */
public final class DialogModeClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final Object extra;
    public final androidx.appcompat.app.AlertDialog dialog;

    /**
     * Конструктор инициализирует ссылки на диалог, переданные параметры и активную страницу.
     * @param target Ссылка на {@link Comment_Activity} или {@link Main_Activity}.
     * @param extra Чекбокс согласия (режим 0) или координаты {@link LatLng}.
     * @param dialog Диалоговое окно, содержащее текущую кнопку.
     * @param mode Режим работы (0 - правила, иначе - метка).
     */
    public DialogModeClickListener(androidx.fragment.app.FragmentActivity target, Object extra, androidx.appcompat.app.AlertDialog dialog, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.dialog = dialog;
    }

    /**
     * Выполняет целевое действие в зависимости от активного режима.
     */
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
            {
                // Mode 0 needs a Comment_Activity target and a CheckBox extra. Any other pairing
                // throws ClassCastException here.
                Comment_Activity commentActivity = (Comment_Activity) target;
                CheckBox checkBox = (CheckBox) extra;
                // If the box is unticked, only a toast is shown and the dialog stays open so the
                // user can tick and retry.
                if (checkBox.isChecked()) {
                    dialog.dismiss();
                    commentActivity.showCommentDialog();
                    // "termsofuse" = 1 is saved only after the comment dialog has been opened, and
                    // apply() writes it asynchronously.
                    SharedPreferences.Editor editor = commentActivity.settings.edit();
                    editor.putInt("termsofuse", 1);
                    editor.apply();
                } else {
                    String toastText = commentActivity.getResources().getString(R.string.toast_terms_of_use);
                    commentActivity.runOnUiThread(new CommentToastTask(commentActivity, toastText));
                }
                break;
            }
            default:
            {
                // Any non-zero mode needs a Main_Activity target and a LatLng extra.
                Main_Activity mainActivity = (Main_Activity) target;
                LatLng coords = (LatLng) extra;
                // The marker is sent at the tapped point with the fixed arguments 50, 0, 0 and
                // true.
                mainActivity.submitMarker(coords.latitude, coords.longitude, 50, 0, 0, true);
                mainActivity.playSound();
                dialog.dismiss();
                break;
            }
        }
    }
}
