/*
 * Settings screen that builds its preference list from R.xml.preferences and keeps the screen on.
 * The click sound is loaded into a SoundPool, played on back only when soundEnabled is true, and
 * the pool is released in onDestroy.
 */
package tat.example.ildar.seer;

import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

import app.listeners.SoundLoadFlagListener;

/**
 * Settings screen: edits the default SharedPreferences that SettingsInitTask reads (res/xml/preferences.xml).
 */
public class Preference_Activity extends PreferenceActivity {
   public SoundPool soundPool;
   public int clickSoundId;
   public boolean soundEnabled;

   @Override
   public void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );

      addPreferencesFromResource( R.xml.preferences );
      getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

      soundPool = new SoundPool.Builder()
          .setMaxStreams( 10 )
          .build();

      soundPool.setOnLoadCompleteListener(
          new SoundLoadFlagListener( this )
      );
      // Loading is asynchronous; SoundLoadFlagListener receives the completion.
      clickSoundId = soundPool.load( this, R.raw.click, 1 );
   }

   @Override
   public void onBackPressed() {
      if ( soundEnabled ) {
         // The volume is 0.12 on both channels, with priority 1 and loop 0, so the click plays
         // once at normal rate.
         soundPool.play( clickSoundId, 0.12f, 0.12f, 1, 0, 1f );
      }

      finish();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The pool was created in onCreate and cannot play after it is released.
      soundPool.release();
   }
}
