/*
 * Receives the payment screen's result. Only when it returned RESULT_OK with payStat 1 in its data
 * does it mark the message screen as unlocked, premium and VIP.
 */
package app.listeners;

import tat.example.ildar.seer.Message_Activity;

public final class PayResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final Message_Activity activity;

    public PayResultCallback(Message_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onActivityResult(Object resultObject) {
        Message_Activity activity = this.activity;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) resultObject;

        // -1 equals Activity.RESULT_OK; a missing payStat extra reads as 0 and leaves all three
        // flags unchanged.
        if ((result.getResultCode() == -1) && (result.getData().getIntExtra("payStat", 0) == 1)) {
            activity.unlocked = true;
            activity.isPremium = true;
            activity.isVip = true;
        }
    }
}
