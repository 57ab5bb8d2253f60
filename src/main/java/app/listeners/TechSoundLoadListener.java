/*
 * Sets soundEnabled on the Tech screen when SoundPool finishes loading a sample. The sample id and
 * status are ignored, so a failed load sets it too.
 */
package app.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.Tech_Activity;

/** Marks the Tech screen sounds as loaded. */
public final class TechSoundLoadListener implements SoundPool.OnLoadCompleteListener {
  public final Tech_Activity activity;

  public TechSoundLoadListener(Tech_Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onLoadComplete(SoundPool soundPool, int id, int status) {
    activity.soundEnabled = true;
  }
}
