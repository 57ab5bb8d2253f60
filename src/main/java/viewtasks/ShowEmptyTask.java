package viewtasks;

import tat.example.ildar.seer.Comment_Activity;

/**
 * Shows the comment screen empty when its message is not found; kind is always 1 and is not
 * read.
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
