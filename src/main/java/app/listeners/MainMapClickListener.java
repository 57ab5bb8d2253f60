/*
 * Keeps the Main_Activity passed to its constructor for map-click handling; the class declares no
 * other methods.
 */
package app.listeners;

import tat.example.ildar.seer.Main_Activity;

/**
 * Реализация mapwrapper.GoogleMap.OnMapClickListener, хранящая ссылку на Main_Activity.
 */
public final class MainMapClickListener implements mapwrapper.GoogleMap.OnMapClickListener {

    public final Main_Activity mainActivity;

    public MainMapClickListener(final Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
