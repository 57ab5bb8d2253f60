package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.ProfileUpdateCallback;
import tat.example.ildar.seer.R;

/**
 * Обработчик нажатий для диалога смены имени пользователя.
 * Берёт имя из поля ввода, если оно задано, и отправляет текущее имя на сервер.
 */
public final class ChangeNameClickListener implements DialogInterface.OnClickListener {

    public final My_Profile_Activity profileActivity;

    /**
     * Конструктор инициализирует ссылку на экземпляр активности профиля.
     * @param profileActivity Экземпляр {@link My_Profile_Activity}.
     */
    public ChangeNameClickListener(My_Profile_Activity profileActivity) {
        this.profileActivity = profileActivity;
    }

    /**
     * Сохраняет введённое имя локально, если оно не пустое, не "0" и не анонимное, и запускает отправку на сервер.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The sound plays on every press, before any input is checked.
        profileActivity.playClickSound();
        if (n7.f_2.e(profileActivity.nameEdit) > 0) {
            String newName = profileActivity.nameEdit.getText().toString();
            // The anonymous placeholder text and "0" are not accepted as names. An empty or
            // rejected input leaves blank at its earlier value.
            if (!newName.equals(profileActivity.getResources().getString(R.string.anonim_text)) && !newName.equals("0")) {
                profileActivity.blank = newName;
            }
        }

        // The request is sent even when the input was rejected, so the server then receives the
        // previous value of blank.
        My_Profile_Activity.ClientHolder clientHolder = profileActivity.new ClientHolder();

        z7.v_2.a_2 formBuilder = new z7.v_2.a_2();
        formBuilder.c(z7.v_2.g);
        formBuilder.a("user_id", profileActivity.computeUserId());
        formBuilder.a("user_name", profileActivity.blank);
        z7.v_2 body = formBuilder.b();

        z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
        z7.y_2 request = g6.q_2.b(new StringBuilder(), profileActivity.serverHost, "communities/profiles/change_my_name.php", requestBuilder, body);
        z7.d_2 call = clientHolder.client.a(request);

        ((d8.e_2) call).e(new ProfileUpdateCallback(clientHolder));

        // The dialog closes right after the request is queued, without waiting for the reply.
        dialog.cancel();
    }
}
