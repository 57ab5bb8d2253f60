package tat.example.ildar.seer;

public class MainAdsListener extends q2.c_2 {
    public final Main_Activity activity;

    public MainAdsListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void c(q2.l_2 adError) {
        // Only when adError.a equals 2; any other value leaves isHeaderVisible as it was.
        if (adError.a == 2) {
            activity.isHeaderVisible = false;
        }
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {
        // Tell the server that the user opened an ad
        Main_Activity.CommentHolder holder = activity.new CommentHolder();
        z7.v_2.a_2 bodyBuilder = new z7.v_2.a_2();
        bodyBuilder.c(z7.v_2.g);
        bodyBuilder.a("user_id", activity.getUserId());
        z7.v_2 body = bodyBuilder.b();
        z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
        androidx.fragment.app.c1_2.e(new StringBuilder(), activity.baseUrl, "users/ads_open.php", requestBuilder);
        requestBuilder.c("POST", body);
        z7.y_2 request = requestBuilder.a();
        z7.d_2 call = holder.client.a(request);
        ((d8.e_2) call).e(new MainAdsNoOpCallback(holder));
        activity.markerCount2++;
        // Uses == rather than >=, so hideAds runs on the second call only and not on later ones.
        if (activity.markerCount2 == 2) {
            activity.hideAds();
        }
    }
}
