package app.listeners;

import tat.example.ildar.seer.City_Activity;

/**
 * Adds one city to the shared City_Activity.cities list. Position and count place the item
 * within its batch.
 */
public final class CityEntryAddRunnable implements Runnable {
    public final City_Activity activity;
    public final int id;
    public final double latitude;
    public final double longitude;
    public final String name;
    public final int position;
    public final int count;

    public CityEntryAddRunnable(City_Activity activity, int id, double latitude, double longitude, String name, int position, int count) {
        this.activity = activity;
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.position = position;
        this.count = count;
    }

    @Override
    public final void run() {
        // A destroyed screen's late rows would land in the list a newer screen shows.
        if (activity.isDestroyed()) {
            return;
        }
        City_Activity.CityItem cityItem;
        // Mode 0 empties the list only on the first item while listCleared is still false, then
        // appends. An upOrDown other than 0 or 1 adds nothing.
        if (activity.upOrDown == 0) {
            if (!activity.listCleared) {
                activity.listCleared = true;
                City_Activity.cities.clear();
                activity.cityListView.setAdapter(activity.adapter);
            }
            cityItem = new City_Activity.CityItem(id, latitude, longitude, name);
            City_Activity.cities.add(cityItem);
            // The adapter is reset after every item so the list redraws each time. That reset also
            // loses the scroll position.
            activity.cityListView.setAdapter(activity.adapter);
        } else if (activity.upOrDown == 1) {
            // remember the scroll position before the first item and restore it after the last one
            if (position == 0) {
                activity.savedPosition = activity.cityListView.getFirstVisiblePosition();
            }
            cityItem = new City_Activity.CityItem(id, latitude, longitude, name);
            City_Activity.cities.add(cityItem);
            activity.cityListView.setAdapter(activity.adapter);
            // Example: with count 5, position 4 is the last item, and the saved first visible
            // row is restored.
            if (position == count - 1) {
                activity.cityListView.setSelection(activity.savedPosition);
            }
        }
    }
}
