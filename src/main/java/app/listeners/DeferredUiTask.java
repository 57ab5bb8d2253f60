package app.listeners;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Runnable with two modes: mode 0 calls loadLikedComments() on a Comment_Activity,
 * any other mode shows the "marker too far away" message on a Main_Activity.
 */
public final class DeferredUiTask implements Runnable {

    public final int mode;
    public final Object activity;

    public DeferredUiTask(androidx.fragment.app.FragmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The constructor accepts any FragmentActivity. Mode 0 needs a Comment_Activity and other
        // modes a Main_Activity; a mismatch fails only here, with ClassCastException.
        switch (mode) {
            case 0:
                Comment_Activity commentActivity = (Comment_Activity) activity;
                commentActivity.loadLikedComments();
                break;
            default:
                Main_Activity mainActivity = (Main_Activity) activity;
                String toastText = mainActivity.getResources().getString(R.string.toast_not_create_marker_longaway);
                // showMessageOnUi is called on whatever thread runs this task.
                mainActivity.showMessageOnUi(toastText);
                break;
        }
    }
}
