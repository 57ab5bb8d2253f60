package viewtasks;

import tat.example.ildar.seer.Comment_Activity;

/**
 * Stands in for the absent merged runnable; kind 1 (the only one used) shows the comment screen
 * empty when its message is not found.
 */
public final class ShowEmptyTask implements Runnable {
    public final Comment_Activity activity;

    public ShowEmptyTask(Comment_Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Comment_Activity.comments.clear();
        activity.listView.setAdapter(activity.commentAdapter);
    }
}
