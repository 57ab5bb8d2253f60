package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import tat.example.ildar.seer.Main_Activity;

/** Activates fetched remote config values and reads the notification setting "Notifi7". */
// Also the map's camera-move-started listener: CameraMoveStartedStub handles each move with the activity held here.
public final class RemoteConfigAndCameraMoveListener implements OnCompleteListener, mapwrapper.GoogleMap.OnCameraMoveStartedListener {
  public final Main_Activity activity;

  public RemoteConfigAndCameraMoveListener(Main_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete(Task task) {
    // Activation is only started here and is not awaited. The value below is read from whatever is
    // activated at this moment.
    if (task.isSuccessful()) {
      activity.remoteConfig.activate();
    }
    // Activated values first, then the defaults; an empty string if neither has the key.
    String value = activity.remoteConfig.getString("Notifi7");
    // Only "1" to "4" change notifiType. Any other string, including "", leaves the previous
    // value.
    switch(value) {
      case "1": activity.notifiType = 1;
                break;
      case "2": activity.notifiType = 2;
                break;
      case "3": activity.notifiType = 3;
                break;
      case "4": activity.notifiType = 4;
                break;
      default :
    }
  }
}
