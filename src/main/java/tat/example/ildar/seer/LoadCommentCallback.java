/*
 * Fills the ten comment slots of the marker sheet from the load_comment reply. The network thread
 * only reads and parses the body. All view work is posted to the UI thread in one runnable, which
 * first empties the panel and then fills the slots in row order. Author ids land in ten activity
 * string fields chosen by slot index.
 */
package tat.example.ildar.seer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Reply of markers/load_comment.php (Main_Activity.showMarkerDetails): rows {dt, mid, uid, nm, ct}, oldest first,
 * row i = sheet slot i+1. Each slot gets its text, time (formatTimestamp), author (anonim_text when empty), avatar
 * (loadAvatar) and author id (noteText … descriptionText); the slot's context button shows for the user's own comment.
 */
public class LoadCommentCallback implements okhttp3.Callback {

    public final Main_Activity.StateHolder host;

    public LoadCommentCallback(Main_Activity.StateHolder holder) {
        this.host = holder;
    }

    @Override
    public void onResponse(okhttp3.Call c, okhttp3.Response response) {
        final Main_Activity activity = host.activity;
        try {
            if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
            // A local copy: other replies write serverReply on their own threads.
            String serverReply = activity.serverReply;
            // Without a body, the reply text stored by an earlier request is parsed again.
            if (response.body() != null) {
                activity.serverReply = serverReply = response.body().string();
            }
            // Parsing happens here, off the UI thread; a malformed reply is caught below and
            // leaves the panel untouched.
            final JSONArray rows = new JSONArray(serverReply);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The slots of the marker shown before are emptied first, with their author ids.
                    Main_Activity.clearInfoPanel(activity);
                    // The five arrays are index-aligned: entry k of each belongs to the same slot,
                    // so one index i drives a whole slot.
                    TextView[] comments = {activity.comment1Text, activity.comment2Text, activity.comment3Text, activity.comment4Text, activity.comment5Text,
                            activity.comment6Text, activity.comment7Text, activity.comment8Text, activity.comment9Text, activity.comment10Text};
                    TextView[] times = {activity.time1Text, activity.time2Text, activity.time3Text, activity.time4Text, activity.time5Text,
                            activity.time6Text, activity.time7Text, activity.time8Text, activity.time9Text, activity.time10Text};
                    TextView[] authors = {activity.author1Text, activity.author2Text, activity.author3Text, activity.author4Text, activity.author5Text,
                            activity.author6Text, activity.author7Text, activity.author8Text, activity.author9Text, activity.author10Text};
                    ImageView[] avatars = {activity.avatar1Image, activity.avatar2Image, activity.avatar3Image, activity.avatar4Image, activity.avatar5Image,
                            activity.avatar6Image, activity.avatar7Image, activity.avatar8Image, activity.avatar9Image, activity.avatar10Image};
                    Button[] contexts = {activity.context1Button, activity.context2Button, activity.context3Button, activity.context4Button, activity.context5Button,
                            activity.context6Button, activity.context7Button, activity.context8Button, activity.context9Button, activity.context10Button};
                    try {
                        // At most ten rows are shown. With 3 rows, slots 0 to 2 are filled and the
                        // rest stay as clearInfoPanel left them.
                        for (int i = 0; i < rows.length() && i < 10; i++) {
                            JSONObject row = rows.getJSONObject(i);
                            String userId = row.getString("uid");
                            String name = row.getString("nm");
                            comments[i].setText(row.getString("ct"));
                            comments[i].setVisibility(View.VISIBLE);
                            times[i].setText(activity.formatTimestamp(row.getLong("dt")));
                            times[i].setVisibility(View.VISIBLE);
                            // An empty name shows the anonymous label, but the empty name itself
                            // is still passed to loadAvatar.
                            authors[i].setText(name.equals("") ? activity.getResources().getString(R.string.anonim_text) : name);
                            authors[i].setVisibility(View.VISIBLE);
                            // uid must be numeric text, since it is parsed as a long for
                            // loadAvatar.
                            activity.loadAvatar(Long.parseLong(userId), avatars[i], name);
                            // Only the signed-in user's own comments reveal their context button;
                            // this loop never hides one.
                            if (userId.equals(activity.computeUserId())) {
                                contexts[i].setVisibility(View.VISIBLE);
                            }
                            // The slot index picks the field: i = 0 writes noteText, i = 3 writes
                            // pendingTag, and i = 9 falls to default and writes descriptionText.
                            switch (i) {
                                case 0: activity.noteText = userId; break;
                                case 1: activity.phoneText = userId; break;
                                case 2: activity.addressText2 = userId; break;
                                case 3: activity.pendingTag = userId; break;
                                case 4: activity.emailText = userId; break;
                                case 5: activity.hoursText = userId; break;
                                case 6: activity.priceText = userId; break;
                                case 7: activity.ratingText = userId; break;
                                case 8: activity.categoryText = userId; break;
                                default: activity.descriptionText = userId; break;
                            }
                        }
                    } catch (JSONException e) {
                        // A bad row stops the loop; slots filled before it keep their content.
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException | JSONException e) {
            // Covers a failed status, an unreadable body and a malformed array; nothing is posted
            // to the UI thread then.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        // Only printed; the sheet keeps whatever it showed.
        e.printStackTrace();
    }
}
