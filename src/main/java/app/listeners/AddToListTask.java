package app.listeners;

import tat.example.ildar.seer.Main_Activity;

/**
 * Отложенная задача для добавления нового маркера в список отображённых на карте.
 */
public final class AddToListTask implements Runnable {

    public final Main_Activity mainActivity;
    public final com.google.android.gms.maps.model.MarkerOptions entry;

    public AddToListTask(final Main_Activity mainActivity, final com.google.android.gms.maps.model.MarkerOptions entry) {
        this.mainActivity = mainActivity;
        this.entry = entry;
    }

    /**
     * Добавляет маркер на карту и сохраняет результат в списке markers.
     */
    @Override
    public final void run() {
        // The list stores what map.addMarker returns for entry, not entry itself.
        mainActivity.markers.add(mainActivity.map.addMarker(entry));
    }
}
