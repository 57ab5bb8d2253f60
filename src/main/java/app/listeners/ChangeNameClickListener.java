package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.NameChangeCallback;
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
        if (profileActivity.nameEdit.getText().toString().length() > 0) {
            String newName = profileActivity.nameEdit.getText().toString();
            // The anonymous placeholder text and "0" are not accepted as names. An empty or
            // rejected input leaves pendingName at its earlier value.
            if (!newName.equals(profileActivity.getResources().getString(R.string.anonim_text)) && !newName.equals("0")) {
                profileActivity.pendingName = newName;
            }
        }

        // The request is sent even when the input was rejected, so the server then receives the
        // previous value of pendingName.
        My_Profile_Activity.ClientHolder clientHolder = profileActivity.new ClientHolder();

        okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
        formBuilder.setType(okhttp3.MultipartBody.FORM);
        formBuilder.addFormDataPart("user_id", profileActivity.computeUserId());
        formBuilder.addFormDataPart("user_name", profileActivity.pendingName);
        okhttp3.MultipartBody body = formBuilder.build();

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        okhttp3.Request request = requestBuilder.url(profileActivity.serverHost + "communities/profiles/change_my_name.php").post(body).build();
        okhttp3.Call call = clientHolder.client.newCall(request);

        call.enqueue(new NameChangeCallback(clientHolder));

        // The dialog closes right after the request is queued, without waiting for the reply.
        dialog.cancel();
    }
}
