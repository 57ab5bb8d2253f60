package tat.example.ildar.seer;

import java.io.IOException;

/**
 * Ignores every response passed to onResponse(); onFailure() only prints the trace.
 */
public class IgnoringMainEmptyCallback implements okhttp3.Callback {

    public IgnoringMainEmptyCallback(Main_Activity.PhotoHolder photo) {
    }

    @Override
    public void onResponse(okhttp3.Call c, okhttp3.Response p) {
        p.close();
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        e.printStackTrace();
    }
}
