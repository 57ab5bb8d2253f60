/*
 * A click handler for list rows, bound to one adapter and one row item. Mode 0 opens the message
 * screen for a city's coordinates and passes along the city screen's server id and payment status.
 * Any other mode opens the full-size image of a message. The adapter and item are stored as Object
 * and cast per branch, so both must match the mode.
 */
package app.listeners;

import android.content.Intent;
import android.widget.ArrayAdapter;

import tat.example.ildar.seer.City_Activity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.Open_Image_Activity;

public final class ListItemClickListener implements android.view.View.OnClickListener {
    public final Object adapter;
    public final Object item;
    public final int mode;

    public ListItemClickListener(ArrayAdapter adapter, Object item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public final void onClick(android.view.View view) {
        switch (mode) {
            case 0 -> {
                var cityAdapter = (City_Activity.CityAdapter) adapter;
                var cityItem = (City_Activity.CityItem) item;
                // The click sound plays before the new screen starts.
                cityAdapter.activity.playClick();
                City_Activity activity = cityAdapter.activity;
                double latitude = cityItem.latitude;
                double longitude = cityItem.longitude;
                Intent intent = new Intent(activity, Message_Activity.class);
                intent.putExtra("server", activity.serverId);
                // Coordinates travel as strings made by String.valueOf, so 55.79 becomes "55.79",
                // and the receiving screen must parse them back.
                intent.putExtra("lat", String.valueOf(latitude));
                intent.putExtra("lon", String.valueOf(longitude));
                intent.putExtra("paystatus", activity.payStatus);
                activity.startActivity(intent);
            }
            default -> {
                var messageAdapter = (Message_Activity.MessageAdapter) adapter;
                var message = (Message_Activity.Message) item;

                messageAdapter.activity.playClickSound();
                Intent intent = new Intent(messageAdapter.activity, Open_Image_Activity.class);
                // The image URL is the server base + images/message/large/ + message id + .jpg; id
                // 42 gives base + images/message/large/42.jpg.
                intent.putExtra("image_url", (messageAdapter.activity.serverUrl + "images/message/large/" + message.messageId + ".jpg"));
                messageAdapter.activity.startActivity(intent);
            }
        }
    }
}
