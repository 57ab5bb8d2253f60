/*
 * Privacy screen that loads the click sound and hands its reset button to
 * MainOrPrivacyClickListener with mode 1. Back plays the click when soundEnabled is true and then
 * closes the screen, and onDestroy releases the pool.
 */
package tat.example.ildar.seer;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.MainOrPrivacyClickListener;
import app.listeners.PrivacySoundLoadListener;

/**
 * Privacy screen: the reset button asks for confirmation, then clears the stored consent choice.
 */
public class Privacy_Activity extends AppCompatActivity {
   /**
    * Passed as SoundPool's loop argument; 0 plays the click once.
    */
   public static final int NO_LOOP = 0;
   public SoundPool soundPool;
   public int clickSoundId;
   /**
    * This starts false, and nothing in this class sets it, so clicks stay silent until other code
    * does.
    */
   public boolean soundEnabled;

   @Override
   public void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );

      setContentView( R.layout.privacy_activity );
      getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

      soundPool = new SoundPool.Builder()
          .setMaxStreams( 10 )
          .build();

      soundPool.setOnLoadCompleteListener(
          new PrivacySoundLoadListener( this )
      );
      // Loading is asynchronous, and PrivacySoundLoadListener is told when it completes.
      clickSoundId = soundPool.load( this, R.raw.click, 1 );

      ( ( Button ) findViewById( R.id.buttonResetPrivacy ) ).setOnClickListener( new MainOrPrivacyClickListener( this, 1 ) );
   }

   /**
    * The volume is 0.12 on both channels with priority 1; nothing plays while soundEnabled is
    * false.
    */
   public void playClickSound() {
      if ( soundEnabled ) {
         soundPool.play( clickSoundId, 0.12f, 0.12f, 1, NO_LOOP, 1f );
      }
   }

   @Override
   public void onBackPressed() {
      playClickSound();
      finish();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The pool cannot play after it is released, so no click may be requested past this point.
      soundPool.release();
   }
}
