package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Pay_Activity;

/**
 * Dialog button that plays the click sound and opens Pay_Activity.
 */
public final class MainPayDialogListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public MainPayDialogListener(Main_Activity main_Activity) {
        this.activity = main_Activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Main_Activity main_Activity = this.activity;
        int i2 = Main_Activity.ZERO_INDEX;
        // While the activity is finishing, the click does nothing, not even the sound.
        if (!main_Activity.isFinishing()) {
            main_Activity.playSound();
            main_Activity.startActivity(new Intent(main_Activity, Pay_Activity.class));
        }
    }
}
