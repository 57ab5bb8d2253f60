package tasks;

import tat.example.ildar.seer.UserCountCallback;

/** Shows the user count ("uc" of users/user_count.php) on the user-count button (R.id.buttonUserCount = mapButton). */
public final class UserCountTask implements Runnable {

    public final UserCountCallback callback;
    public final String userCount;
    public final int kind;

    public UserCountTask(UserCountCallback callback, String userCount, int kind) {
        this.callback = callback;
        this.userCount = userCount;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.host.activity.mapButton.setText(userCount);
    }
}
