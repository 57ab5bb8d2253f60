package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class TechRequestCallback implements z7.e_2 {

    public final Tech_Activity.TechHolder host;

    public TechRequestCallback(Tech_Activity.TechHolder httpClient) {
        this.host = httpClient;
    }

    @Override
    public void a(final z7.d_2 c, z7.c0_2 response) {
        try {
            try {
                if (!response.h()) throw new IOException("Unexpected code " + response);
                if (response.z != null) {
                    host.activity.userIdText = response.z.B();
                }
                // When z is null, the previous userIdText is parsed, and a null value throws
                // NullPointerException.
                JSONArray responseArr = new JSONArray(new JSONTokener(Objects.requireNonNull(host.activity.userIdText)));
                // Only a non-empty array chains a new UserReporter request. An empty array, a
                // false h() or a JSON error stops here.
                if (responseArr.length() != 0) {
                    Tech_Activity.UserReporter.sendUserRequest(host.activity.new UserReporter());
                }
            } catch (IOException err) {
                err.printStackTrace();
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    @Override
    public void b(z7.d_2 c, IOException e) {
        e.printStackTrace();
    }
}
