package viewtasks;

import android.view.View;

import tat.example.ildar.seer.CommentListCallback;

/**
 * Stands in for the absent merged runnable; kind 1 (the only one used) hides the comment screen's
 * progress bar after a comment list reply or a failed request.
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
