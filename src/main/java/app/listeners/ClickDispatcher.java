package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.R;

/** Opens the comment image or shows the marker info dialog, depending on mode. */
public final class ClickDispatcher implements View.OnClickListener {

    public final int mode;
    public final Object target;

    /**
     * target must match mode. Mode 0 needs a Comment_Activity, and any other mode needs a
     * Main_Activity, or the cast throws ClassCastException.
     */
    public ClickDispatcher(androidx.fragment.app.FragmentActivity view, int t) {
        this.mode = t;
        this.target = view;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                Comment_Activity ref = (Comment_Activity) target;
                ref.playClickSound();
                Intent intent = new Intent(ref, Open_Image_Activity.class);
                // For example, messageId 7 opens serverHost + "images/message/large/7.jpg".
                intent.putExtra("image_url",
                        ref.serverHost + "images/message/large/" + ref.messageId + ".jpg");
                ref.startActivity(intent);
                break;
            }
            default: {
                Main_Activity ref = (Main_Activity) target;
                ref.playSound();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ref);
                View dialogView = View.inflate(ref, R.layout.dialog_marker_info, null);
                TextView idView = dialogView.findViewById(R.id.markerInfoPosId);
                TextView coordView = dialogView.findViewById(R.id.markerInfoLatLon);
                idView.setText("Id: " + ref.markerId);
                // Shows the two coordinate fields separated by a space.
                coordView.setText(ref.currentLatLng.latitude + " " + ref.currentLatLng.longitude);
                builder.setView(dialogView);
                // The dialog has a single button, handled by DialogActionListener in mode 1.
                builder.setPositiveButton(R.string.marker_del_speed_negative, new DialogActionListener(ref, 1));
                builder.create().show();
                break;
            }
        }
    }
}
