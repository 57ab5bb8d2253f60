/*
 * A click handler with three actions chosen by mode. Mode 0 toggles the main screen's bottom sheet
 * between collapsed and expanded. Mode 1 cycles the map display mode 3 → 1 → 2 → 3, applies the
 * matching style, stores the new mode under energysaveint and then calls showAgreementOrStart. Any
 * other mode opens a report menu on the image screen. The target is cast per branch, so the mode
 * and the activity type must match.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.R;

public final class MultiActionClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final Object target;

    public MultiActionClickListener(androidx.fragment.app.FragmentActivity activity, int mode) {
        this.mode = mode;
        target = activity;
    }
    @Override
    public final void onClick(android.view.View v) {
        switch (mode) {
            case 0 -> {
                var activity = (Main_Activity) target;
                activity.playSound();
                // The state is read once, so expanding in the first check cannot be undone at once
                // by the second; other states, such as dragging, are left as they are.
                int s = activity.bottomSheet.getState();
                if (s == BottomSheetBehavior.STATE_COLLAPSED)
                    activity.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

                if (s == BottomSheetBehavior.STATE_EXPANDED)
                    activity.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            case 1 -> {
                var activity = (Main_Activity) target;
                activity.playSound();
                try {
                    // Each step sets defaultMode first and saves the same number, so the stored
                    // preference follows the in-memory mode; a value outside 1 to 3 changes
                    // nothing.
                    if (activity.defaultMode == 3) {
                        activity.defaultMode = 1;
                        // Modes 1 and 2 both set map type 1 and differ only in the style applied
                        // next.
                        activity.map.setMapType(1);
                        activity.applyNightStyle();
                        SharedPreferences.Editor editor = activity.preferences.edit();
                        editor.putInt("energysaveint", 1);
                        editor.apply();
                    } else if (activity.defaultMode == 1) {
                        activity.defaultMode = 2;
                        activity.map.setMapType(1);
                        activity.applyDayTheme();
                        SharedPreferences.Editor editor = activity.preferences.edit();
                        editor.putInt("energysaveint", 2);
                        editor.apply();
                    } else if (activity.defaultMode == 2) {
                        activity.defaultMode = 3;
                        activity.applyNightMapType();
                        SharedPreferences.Editor editor = activity.preferences.edit();
                        editor.putInt("energysaveint", 3);
                        editor.apply();
                    }
                } catch (NullPointerException ignored) {
                }
                // This runs whether or not the cycle finished, because any NullPointerException
                // inside it is swallowed above.
                activity.showAgreementOrStart();
            }
            default -> {
                var activity = (Open_Image_Activity) target;
                activity.playClickSound();
                final String reportParameter = activity.getResources().getString(R.string.report_image_text);

                androidx.appcompat.app.AlertDialog.Builder reportDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                // The menu has a single entry, and ReportDialogListener handles selecting it.
                reportDialog.setItems(new String[]{reportParameter}, new ReportDialogListener(activity));

                reportDialog.setCancelable(true);
                reportDialog.create().show();
            }
        }
    }
}
