package tat.example.ildar.seer;

import java.io.IOException;

/**
 * Ignores every response passed to onResponse(); onFailure() only prints the trace.
 */
public class IgnoringPayCallback implements okhttp3.Callback {

    public IgnoringPayCallback(Pay_Activity.PriceExceptionReporter reporter) {
    }

    @Override
    public void onResponse(okhttp3.Call c, okhttp3.Response response) {
        response.close();
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        e.printStackTrace();
    }
}
