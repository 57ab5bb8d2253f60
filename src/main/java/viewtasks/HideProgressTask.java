package viewtasks;

import android.view.View;

import tat.example.ildar.seer.CommentListCallback;

/**
 * Hides the comment screen's progress bar after a comment list reply or a failed request; kind is
 * not kept (its callers pass 1).
 */
public final class HideProgressTask implements Runnable {
    public final Object target;

    public HideProgressTask(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        ((CommentListCallback) target).host.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
