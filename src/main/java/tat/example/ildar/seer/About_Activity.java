/*
 * Shows the about screen, keeps the display on while it is open, and loads a click sound with a
 * load listener that receives this screen. Back plays the click only when soundEnabled is true,
 * then finishes, and onDestroy releases the sound pool.
 */
package tat.example.ildar.seer;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.WindowManager;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.AboutSoundLoadListener;

public class About_Activity extends AppCompatActivity {
   public SoundPool soundPool;
   public int clickSoundId;
   public boolean soundEnabled;

	@Override
   public void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );

      setContentView( R.layout.about_activity );
      getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

      soundPool = new SoundPool.Builder()
          .setMaxStreams( 10 )
          .build();

      soundPool.setOnLoadCompleteListener(
          new AboutSoundLoadListener( this )
      );
      clickSoundId = soundPool.load( this, R.raw.click, 1 );
   }


   @Override
   public void onBackPressed() {
		if ( soundEnabled ) {
			// Plays at volume 0.12 on both channels, once, at normal rate.
			soundPool.play( clickSoundId, 0.12f, 0.12f, 1, 0, 1f );
		}

		finish();
	}

   @Override
   public void onDestroy() {
      super.onDestroy();
      soundPool.release();
   }
}
