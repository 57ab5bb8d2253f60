package app.listeners;

import java.util.ArrayList;

import tat.example.ildar.seer.City_Activity;

/**
 * Adds one city to the shared City_Activity.cities list. Position and remaining place the item
 * within its batch.
 */
public final class CityEntryAddRunnable implements Runnable {
    public final City_Activity activity;
    public final int id;
    public final double latitude;
    public final double longitude;
    public final String name;
    public final int position;
    public final int remaining;

    public CityEntryAddRunnable(City_Activity City_Activity, int i, double d, double d2, String str, int i2, int i3) {
        this.activity = City_Activity;
        this.id = i;
        this.latitude = d;
        this.longitude = d2;
        this.name = str;
        this.position = i2;
        this.remaining = i3;
    }

    @Override
    public final void run() {
        City_Activity City_Activity = this.activity;
        int i = this.id;
        double d = this.latitude;
        double d2 = this.longitude;
        String str = this.name;
        int i2 = this.position;
        int i3 = this.remaining;
        // A destroyed screen's late rows would land in the list a newer screen shows.
        if (City_Activity.isDestroyed()) {
            return;
        }
        int i4 = City_Activity.thisN;
        City_Activity.CityItem cityItem;
        // Mode 0 empties the list only on the first item after unusedFlag is cleared, then
        // appends. A scrollMode other than 0 or 1 adds nothing.
        if (i4 == 0) {
            if (!City_Activity.unusedFlag) {
                City_Activity.unusedFlag = true;
                ((ArrayList) City_Activity.cities).clear();
                City_Activity.lv.setAdapter(City_Activity.adapter);
            }
            cityItem = new City_Activity.CityItem(i, d, d2, str);
            ((ArrayList) City_Activity.cities).add(cityItem);
            // The adapter is reset after every item so the list redraws each time. That reset also
            // loses the scroll position.
            City_Activity.lv.setAdapter(City_Activity.adapter);
        } else if (i4 == 1) {
            // remember the scroll position before the first item and restore it after the last one
            if (i2 == 0) {
                City_Activity.unusedCount = City_Activity.lv.getFirstVisiblePosition();
            }
            cityItem = new City_Activity.CityItem(i, d, d2, str);
            ((ArrayList) City_Activity.cities).add(cityItem);
            City_Activity.lv.setAdapter(City_Activity.adapter);
            // Example: with remaining 5, position 4 is the last item, and the saved first visible
            // row is restored.
            if (i2 == i3 - 1) {
                City_Activity.lv.setSelection(City_Activity.unusedCount);
            }
        }
    }
}
