/*
 * Sets soundEnabled on the terms screen when any SoundPool load completes, whatever the sample id
 * or status, so a failed load counts as well.
 */
package app.listeners;

import android.media.SoundPool;

import tat.example.ildar.seer.Terms_Of_Use_Activity;

/** Marks the terms screen sounds as loaded. */
public final class TermsSoundLoadListener implements SoundPool.OnLoadCompleteListener {
  public final Terms_Of_Use_Activity terms;

  public TermsSoundLoadListener(Terms_Of_Use_Activity terms) {
    this.terms = terms;
  }

  @Override
  public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
    terms.soundEnabled = true;
  }
}
