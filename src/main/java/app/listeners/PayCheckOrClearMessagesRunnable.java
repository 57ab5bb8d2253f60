/*
 * Kind 0 runs a step on Main_Activity: while resultCode is 0 it may open Pay_Activity depending on
 * pageIndex, and it then bumps resultCode and starts the worker thread. Any other kind resets
 * messageListLoad, empties the shared Message_Activity.messages list and rebinds the adapter.
 */
package app.listeners;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.Pay_Activity;

public final class PayCheckOrClearMessagesRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PayCheckOrClearMessagesRunnable(FragmentActivity fragmentActivity, int kind) {
        this.kind = kind;
        this.target = fragmentActivity;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            Main_Activity main_Activity = (Main_Activity) target;
            // resultCode grows by one on every run below, so once it has moved past 0 the pay
            // check is skipped.
            if (main_Activity.resultCode == 0) {
                boolean z = false;
                int i = main_Activity.pageIndex;
                // The pageIndex values tested are 1, 2, 3 and every multiple of 10 from 10 to 120.
                if (z | (i == 1 ? true : false) | (i == 2 ? true : false) | (i == 3 ? true : false) | (i == 10 ? true : false) | (i == 20 ? true : false) | (i == 30 ? true : false) | (i == 40 ? true : false) | (i == 50 ? true : false) | (i == 60 ? true : false) | (i == 70 ? true : false) | (i == 80 ? true : false) | (i == 90 ? true : false) | (i == 100 ? true : false) | (i == 110 ? true : false) | (i == 120 ? true : false) && !main_Activity.isFinishing()) {
                    main_Activity.isMuted = true;
                    main_Activity.startActivity(new Intent(main_Activity, Pay_Activity.class));
                }
            }
            main_Activity.resultCode++;
            main_Activity.startWorkerThread();
            return;
        }
        Message_Activity message_Activity = (Message_Activity) target;
        message_Activity.messageListLoad = false;
        Message_Activity.messages.clear();
        // Setting the adapter again after the clear refreshes the list so that it shows empty.
        message_Activity.messageList.setAdapter(message_Activity.adapter);
    }
}
