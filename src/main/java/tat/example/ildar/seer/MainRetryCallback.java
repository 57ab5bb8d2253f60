package tat.example.ildar.seer;

import java.io.IOException;

public class MainRetryCallback implements z7.e_2 {

    public final Main_Activity.BillingHolder host;

    public MainRetryCallback(Main_Activity.BillingHolder state) {
        this.host = state;
    }

    @Override
    public void a(z7.d_2 c, z7.c0_2 response) {
        // Runs for every response. Markers are requested again only while isTokenFetched and busy
        // are both false.
        if (host.activity.isTokenFetched==false && host.activity.busy==false) {
            host.activity.new ImageRequest().requestMarkers(host.activity.userLat, host.activity.userLng);
        }
    }

    @Override
    public void b(z7.d_2 c, IOException e) {
        e.printStackTrace();
    }
}
