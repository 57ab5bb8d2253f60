package app.listeners;

import android.util.Log;

import org.json.JSONException;

import api.ApiClient;
import callbacks.ConfigValueListener;
import config.ActivateContinuation;
import config.RemoteConfig;
import configstore.ConfigContainer;
import configstore.ParameterHandler;
import tasks.CompleteListener;
import tasks.Task;
import tasks.TaskUtils;
import tat.example.ildar.seer.Main_Activity;

/** Activates fetched remote config values and reads the notification setting "Notifi7". */
public final class MainRemoteConfigListener implements CompleteListener, ApiClient.ConnectionListener {
  public final Main_Activity activity;

  public MainRemoteConfigListener(Main_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete(Task task) {
    Main_Activity activity = this.activity;
    // Activation is only started here and is not awaited. The value below is read from whatever is
    // activated at this moment.
    if (task.isSuccessful()) {
      RemoteConfig remoteConfig = activity.remoteConfig;
      Task<ConfigContainer> fetchedTask = remoteConfig.fetchedCache.get();
      Task<ConfigContainer> activatedTask = remoteConfig.activatedCache.get();
      TaskUtils.whenAllComplete(fetchedTask, activatedTask)
          .continueWithTask(remoteConfig.executor,
              new ActivateContinuation(remoteConfig, fetchedTask, activatedTask));
    }
    ParameterHandler handler = activity.remoteConfig.parameterHandler;
    // Activated values first, then the defaults; an empty string if neither has the key.
    ConfigContainer activated = ParameterHandler.fromCache(handler.activatedCache);
    String value;
    if (activated != null) {
      try {
        value = activated.configs.getString("Notifi7");
      } catch (JSONException e) {
        value = null;
      }
    } else {
      value = null;
    }
    // Listeners are notified only when the value comes from the activated config, each call on the
    // handler's executor. Default or missing values notify nobody.
    if (value != null) {
      ConfigContainer container = ParameterHandler.fromCache(handler.activatedCache);
      if (container != null) {
        // Held while the calls are queued so the listener set cannot change during the loop.
        synchronized (handler.listeners) {
          for (ConfigValueListener listener : handler.listeners) {
            handler.executor.execute(() -> listener.onValue("Notifi7", container));
          }
        }
      }
    } else {
      ConfigContainer defaults = ParameterHandler.fromCache(handler.defaultsCache);
      if (defaults != null) {
        try {
          value = defaults.configs.getString("Notifi7");
        } catch (JSONException e) {
          value = null;
        }
      } else {
        value = null;
      }
      if (value == null) {
        Log.w("FirebaseRemoteConfig",
            String.format("No value of type '%s' exists for parameter key '%s'.", "String", "Notifi7"));
        // An empty string matches no case below.
        value = "";
      }
    }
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
