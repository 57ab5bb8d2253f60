package app.listeners;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;

/**
 * Задача с двумя режимами: сброс списка комментариев в {@code Comment_Activity}
 * или запуск {@link AdLoadRunnable} в {@code Main_Activity}.
 */
public final class ResetListTask implements Runnable {

    public final int mode;
    public final Object activity;

    public ResetListTask(androidx.fragment.app.FragmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Режим 0: очищает общий список комментариев и заново ставит адаптер в ListView.
     * Иначе запускает {@link AdLoadRunnable} на UI-потоке.
     */
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Comment_Activity commentActivity = (Comment_Activity) activity;
                // comments is static, so clearing it empties the list for every Comment_Activity
                // instance.
                Comment_Activity.comments.clear();
                // Setting the adapter again makes the ListView redraw from the now empty list.
                commentActivity.listView.setAdapter(commentActivity.commentAdapter);
                break;
            default:
                Main_Activity mainActivity = (Main_Activity) activity;
                // AdLoadRunnable gets mode 1 and runs on the UI thread even when this task does
                // not.
                mainActivity.runOnUiThread(new AdLoadRunnable(mainActivity, 1));
                break;
        }
    }
}
