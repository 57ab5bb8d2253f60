/*
 * Shows the help screen with the FAQ text set into one view, keeps the display on, and loads a
 * click sound whose load listener receives this screen. Back plays the click when soundEnabled is
 * true, then closes, and onDestroy releases the sound pool.
 */
package tat.example.ildar.seer;

import android.media.SoundPool;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SoundLoadListener;

public class Help_Activity extends AppCompatActivity {
   public SoundPool soundPool;
   public int clickSoundId;
   public boolean soundEnabled;

   @Override
   public void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );

      setContentView( R.layout.help_activity );
      getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

      soundPool = new SoundPool.Builder()
          .setMaxStreams( 10 )
          .build();

      soundPool.setOnLoadCompleteListener(
          new SoundLoadListener( this, 1 )
      );
      clickSoundId = soundPool.load( this, R.raw.click, 1 );

      ( ( TextView ) findViewById( R.id.textView4 ) ).setText( R.string.faq2 );
   }

   @Override
   public void onBackPressed() {
      if ( soundEnabled ) {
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
