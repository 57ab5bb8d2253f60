/*
 * Handles two Main_Activity buttons, selected by kind. Kind 0 builds and shows the marker filter
 * dialog: it inflates eight rows and greys out each row whose alert flag is false. It also gives
 * each row a toggle listener that flips that flag and writes it through one shared preferences
 * editor. Closing the dialog triggers a marker redraw through MainDismissListener. Any other kind
 * plays a sound and opens the delete dialog with ratingText.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Main_Activity activity;

    public FilterDialogClickListener(Main_Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                activity.playSound();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The dismiss listener calls drawMarkersWhenReady, so the map is refreshed from
                // the flags once the dialog closes.
                MainDismissListener dismissListener = new MainDismissListener(activity);
                builder.setOnDismissListener(dismissListener);

                View view = View.inflate(activity, R.layout.dialog_filter_marker, null);

                // Rows, checkboxes and icons are looked up by id in the inflated view; an id
                // absent from dialog_filter_marker yields null and fails the first time that view
                // is used below.
                LinearLayout markerStacCamera = view.findViewById(R.id.markerStacCamera);
                LinearLayout markerStacPost = view.findViewById(R.id.markerStacPost);
                LinearLayout markerMobDps = view.findViewById(R.id.markerMobDps);
                LinearLayout markerMobCamera = view.findViewById(R.id.markerMobCamera);
                LinearLayout markerMobDtp = view.findViewById(R.id.markerMobDtp);
                LinearLayout markerMobVesi = view.findViewById(R.id.markerMobVesi);
                LinearLayout markerMobRemont = view.findViewById(R.id.markerMobRemont);
                LinearLayout markerMobText = view.findViewById(R.id.markerMobText);

                CheckBox chekStacCamera = view.findViewById(R.id.chekStacCamera);
                CheckBox chekStacPost = view.findViewById(R.id.chekStacPost);
                CheckBox chekMobDps = view.findViewById(R.id.chekMobDps);
                CheckBox chekMobCamera = view.findViewById(R.id.chekMobCamera);
                CheckBox chekMobDtp = view.findViewById(R.id.chekMobDtp);
                CheckBox chekMobVesi = view.findViewById(R.id.chekMobVesi);
                CheckBox chekMobRemont = view.findViewById(R.id.chekMobRemont);
                CheckBox chekMobText = view.findViewById(R.id.chekMobText);

                ImageView imageStacCamera = view.findViewById(R.id.imageStacCamera);
                ImageView imageStacPost = view.findViewById(R.id.imageStacPost);
                ImageView imageMobDps = view.findViewById(R.id.imageMobDps);
                ImageView imageMobCamera = view.findViewById(R.id.imageMobCamera);
                ImageView imageMobDtp = view.findViewById(R.id.imageMobDtp);
                ImageView imageMobVesi = view.findViewById(R.id.imageMobVesi);
                ImageView imageMobRemont = view.findViewById(R.id.imageMobRemont);
                ImageView imageMobtext = view.findViewById(R.id.imageMobText);

                // preferences is reassigned to the "mysettings" file before the editor is made, so
                // every toggle in this dialog writes to that file.
                activity.preferences = activity.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
                // One editor serves all eight row listeners created below; the toggles shown here
                // each put one key and call apply, so each click is saved on its own.
                SharedPreferences.Editor editor = activity.preferences.edit();

                // Boxes are only switched off here. A true flag leaves the state the layout
                // inflates with. Each row reads the same flag its toggle listener flips, for
                // example weighStationAlertsEnabled with mob_vesi.
                if (!activity.cameraAlertsEnabled) {
                    chekStacCamera.setChecked(false);
                    imageStacCamera.setBackgroundResource(R.drawable.stac_icon_gray);
                }
                if (!activity.postAlertsEnabled) {
                    chekStacPost.setChecked(false);
                    imageStacPost.setBackgroundResource(R.drawable.post_icon_gray);
                }
                if (!activity.dpsAlertsEnabled) {
                    chekMobDps.setChecked(false);
                    imageMobDps.setBackgroundResource(R.drawable.dps_icon_gray);
                }
                if (!activity.mobileCameraAlertsEnabled) {
                    chekMobCamera.setChecked(false);
                    imageMobCamera.setBackgroundResource(R.drawable.mobil_icon_gray);
                }
                if (!activity.accidentAlertsEnabled) {
                    chekMobDtp.setChecked(false);
                    imageMobDtp.setBackgroundResource(R.drawable.dtp_icon_gray);
                }
                if (!activity.weighStationAlertsEnabled) {
                    chekMobVesi.setChecked(false);
                    imageMobVesi.setBackgroundResource(R.drawable.vesi_icon_gray);
                }
                if (!activity.roadworksAlertsEnabled) {
                    chekMobRemont.setChecked(false);
                    imageMobRemont.setBackgroundResource(R.drawable.remont_icon_gray);
                }
                if (!activity.textAlertsEnabled) {
                    chekMobText.setChecked(false);
                    imageMobtext.setBackgroundResource(R.drawable.txt_icon_gray);
                }

                // The listener goes on the whole row, not on the checkbox, so a row click drives
                // the checkbox. Each listener gets that row's icon and checkbox and changes them
                // together with the flag.
                markerStacCamera.setOnClickListener(new StacMarkersToggleListener(activity, imageStacCamera, chekStacCamera, editor));
                markerStacPost.setOnClickListener(new StacPostToggleListener(activity, imageStacPost, chekStacPost, editor));
                markerMobDps.setOnClickListener(new DpsToggleListener(activity, imageMobDps, chekMobDps, editor));
                markerMobCamera.setOnClickListener(new CameraToggleListener(activity, imageMobCamera, chekMobCamera, editor));
                markerMobDtp.setOnClickListener(new LikeToggleListener(activity, imageMobDtp, chekMobDtp, editor));
                markerMobVesi.setOnClickListener(new ToggleVesiFilterListener(activity, imageMobVesi, chekMobVesi, editor));
                markerMobRemont.setOnClickListener(new ToggleRemontFilterListener(activity, imageMobRemont, chekMobRemont, editor));
                markerMobText.setOnClickListener(new MobTextToggleListener(activity, imageMobtext, chekMobText, editor));

                builder.setView(view);
                Dialog dialog = builder.create();
                // A negative verticalMargin moves the dialog up from the centre. It is set before
                // show so it applies when the dialog appears. A missing window is skipped and a
                // NullPointerException swallowed, so the dialog is still shown.
                try {
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().getAttributes().verticalMargin=(float)-0.1;
                    }
                } catch (NullPointerException ignored) {
                }
                dialog.show();
                // showAgreementOrStart is called only after the filter dialog is already showing.
                activity.showAgreementOrStart();
                return;
            }
            // Any kind other than 0 plays the sound and opens the delete dialog with ratingText
            // and the fixed second argument "8".
            default: {
                activity.playSound();
                activity.showDeleteDialog(activity.ratingText, "8");
                return;
            }
        }
    }
}
