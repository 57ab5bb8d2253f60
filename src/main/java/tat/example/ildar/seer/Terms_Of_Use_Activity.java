/*
 * Shows the terms of use screen with the display kept awake, and prepares a click sound whose load
 * listener and the accept button's click handler are each given this activity, so they work
 * through its public fields. Back plays the click only when soundEnabled is set, then finishes;
 * onDestroy releases the pool.
 */
package tat.example.ildar.seer;

import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.TermsAcceptClick;
import app.listeners.TermsSoundLoadListener;

public class Terms_Of_Use_Activity extends AppCompatActivity {
   public SoundPool soundPool;
   public int clickSoundId;
   public boolean soundEnabled;
   // "mysettings" is the file every terms dialog reads "termsofuse" from.
   public SharedPreferences prefs;

   @Override
   public void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );

      setContentView( R.layout.terms_of_use_activity );
      getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

      prefs = getSharedPreferences( "mysettings", MODE_PRIVATE );

      soundPool = new SoundPool.Builder()
          .setMaxStreams( 10 )
          .build();

      soundPool.setOnLoadCompleteListener(
          new TermsSoundLoadListener( this )
      );
      // The load listener is set before load(), so the completion of this load cannot be missed;
      // the returned id is the one onBackPressed plays.
      clickSoundId = soundPool.load( this, R.raw.click, 1 );

      final Button acceptButton = ( Button ) findViewById( R.id.buttonAccept );
      acceptButton.setOnClickListener( new TermsAcceptClick( this, acceptButton ) );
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
