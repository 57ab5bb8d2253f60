/*
 * Click handler whose behaviour is chosen by a mode fixed at construction. Mode 0 treats the
 * target as a Comment_Activity and opens the large comment image in Open_Image_Activity. Any other
 * mode treats it as a Main_Activity and shows a dialog with the current marker's id and
 * coordinates. Both paths play the activity's click sound first.
 */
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
     * The target is stored as Object and cast in onClick. A target whose class does not match the
     * mode throws ClassCastException on the first click, not here.
     */
    public ClickDispatcher(androidx.fragment.app.FragmentActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                Comment_Activity activity = (Comment_Activity) target;
                activity.playClickSound();
                Intent intent = new Intent(activity, Open_Image_Activity.class);
                // The URL is plain concatenation, so serverHost must end with a slash. For
                // messageId 42 the result is serverHost + "images/message/large/42.jpg".
                intent.putExtra("image_url",
                        activity.serverHost + "images/message/large/" + activity.messageId + ".jpg");
                activity.startActivity(intent);
                break;
            }
            default: {
                Main_Activity activity = (Main_Activity) target;
                activity.playSound();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                View dialogView = View.inflate(activity, R.layout.dialog_marker_info, null);
                TextView idView = dialogView.findViewById(R.id.markerInfoPosId);
                TextView coordView = dialogView.findViewById(R.id.markerInfoLatLon);
                idView.setText("Id: " + activity.markerId);
                // Latitude and longitude are printed with their default double formatting and
                // separated by a single space.
                coordView.setText(activity.currentLatLng.latitude + " " + activity.currentLatLng.longitude);
                builder.setView(dialogView);
                // The only button is wired to DialogActionListener in mode 1.
                builder.setPositiveButton(R.string.marker_del_speed_negative, new DialogActionListener(activity, 1));
                builder.create().show();
                break;
            }
        }
    }
}
