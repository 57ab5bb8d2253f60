/*
 * Handles navigation clicks by kind. Kind 0 plays the click sound and closes the comment screen.
 * Any other kind plays the main screen's sound and opens the profile screen with its noteText. The
 * target must be the activity that matches the kind, or the cast fails.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavClickListener(FragmentActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Comment_Activity activity = (Comment_Activity) this.target;
                activity.playClickSound();
                activity.finish();
                return;
            default:
                Main_Activity activity2 = (Main_Activity) this.target;
                activity2.playSound();
                // Passes whatever value noteText holds at the moment of the click.
                activity2.openProfileActivity(activity2.noteText);
                return;
        }
    }
}
