package app.listeners;

import tat.example.ildar.seer.Main_Activity;

/**
 * Holds the activity and adds no members of its own.
 */
public final class MainActivityCallback implements k4.a_2.b_2 {
    public final Main_Activity activity;

    public MainActivityCallback(Main_Activity activity) {
        this.activity = activity;
    }
}
