package app.listeners;

import tat.example.ildar.seer.Message_Activity;

public final class PayResultCallback implements androidx.activity.result.b_2 {
    public final Message_Activity activity;

    public PayResultCallback(Message_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void b(Object resultObject) {
        Message_Activity activity = this.activity;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) resultObject;

        if ((result.t == -1) && (result.u.getIntExtra("payStat", 0) == 1)) {
            activity.unlocked = true;
            activity.isPremium = true;
            activity.isVip = true;
        }
    }
}
