/*
 * Click handler for three cases, chosen by kind. Kind 0 toggles the main screen's extra view and
 * overlay, and kind 1 opens the price panel with mode "7". Any other kind clears the city search
 * field on City_Activity. The target is cast per kind.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.City_Activity;
import tat.example.ildar.seer.Main_Activity;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ToggleClickListener(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                Main_Activity activity = (Main_Activity) target;
                activity.playClickSound();
                // The flag and both views change together, and hiding also resets extraMode to 0.
                // updateExtraViews runs after either branch, so it sees the new state.
                if (!activity.extraVisible) {
                    activity.extraVisible = true;
                    activity.extraView.setVisibility(View.VISIBLE);
                    activity.extraOverlay.setVisibility(View.VISIBLE);
                } else {
                    activity.extraVisible = false;
                    activity.extraMode = 0;
                    activity.extraView.setVisibility(View.GONE);
                    activity.extraOverlay.setVisibility(View.GONE);
                }
                activity.updateExtraViews();
                return;
            }
            case 1: {
                Main_Activity activity = (Main_Activity) target;
                activity.playClickSound();
                activity.showPanelWithMode(activity.priceText, "7");
                return;
            }
            default: {
                City_Activity activity = (City_Activity) target;
                activity.playClick();
                // Only a non-empty field is cleared, so a click on an empty field plays the sound
                // and does nothing else.
                if (activity.inputLength > 0) {
                    // the text watcher reloads the list for the emptied field
                    activity.cityNameInput.setText("");
                    activity.searchText = "";
                    activity.lastDistance = "0";
                }
                return;
            }
        }
    }
}
