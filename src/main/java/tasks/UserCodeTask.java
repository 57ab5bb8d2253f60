package tasks;

import tat.example.ildar.seer.UserCountCallback;

/** Shows the user count ("uc" of users/user_count.php) on the user-count button (R.id.buttonUserCount = mapButton). */
public final class UserCodeTask implements Runnable {

    public final UserCountCallback callback;
    public final String userCode;
    public final int kind;

    public UserCodeTask(UserCountCallback callback, String userCode, int kind) {
        this.callback = callback;
        this.userCode = userCode;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.host.activity.mapButton.setText(userCode);
    }
}
