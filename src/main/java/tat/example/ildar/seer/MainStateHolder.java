/*
 * Resets two activity flags when called: animating becomes false and isSoundLoaded becomes true.
 */
package tat.example.ildar.seer;

public class MainStateHolder {
    public final Main_Activity activity;

    public MainStateHolder(Main_Activity activity) {
        this.activity = activity;
    }

    public void onAdDismissed(String serverUrl) {
        activity.animating = false;
        activity.isSoundLoaded = true;
    }
}
