/*
 * Closes the unread reply, then requests markers at userLat/userLng when isTokenFetched and busy
 * are both false; onFailure only prints the trace.
 */
package tat.example.ildar.seer;

import java.io.IOException;

public class SetSpeedCallback implements okhttp3.Callback {

    public final Main_Activity.SetSpeedHolder host;

    public SetSpeedCallback(Main_Activity.SetSpeedHolder state) {
        this.host = state;
    }

    @Override
    public void onResponse(okhttp3.Call c, okhttp3.Response response) {
        response.close();
        // isSuccessful() is not checked, so an error status can trigger the marker request as
        // well.
        if (host.activity.isTokenFetched==false && host.activity.busy==false) {
            host.activity.new ImageRequest().requestMarkers(host.activity.userLat, host.activity.userLng);
        }
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        e.printStackTrace();
    }
}
