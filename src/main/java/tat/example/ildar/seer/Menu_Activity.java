/*
 * Runs the menu screen: most button handlers play the click sound, if enabled, then start another
 * screen or an outside app. onCreate reads the locale and the eea_user and server extras and sets
 * one button's label from a Base64 string. Those fields later choose which page opens and which
 * extras go to the profile and privacy screens. The sound pool made in onCreate is released in
 * onDestroy.
 */
package tat.example.ildar.seer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.listeners.MainOrMenuSoundLoadListener;

public class Menu_Activity extends AppCompatActivity {
	public Bundle b = new Bundle();
	public Button ourAppsButton;
	public int isEU;
	public int serverId;
	public boolean isRussianLocale;
   public SoundPool soundPool;
   public int clickSoundId;
   public ProgressBar progressBar;
   public boolean soundEnabled;

   @Override
   public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.menu_activity );
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

      soundPool = new SoundPool.Builder()
          .setMaxStreams( 10 )
          .build();

      soundPool.setOnLoadCompleteListener(
          new MainOrMenuSoundLoadListener( this, 1 )
      );
      clickSoundId = soundPool.load( this, R.raw.click, 1 );

		// An exact match against "ru_RU". A locale string such as "ru" alone leaves isRussianLocale false.
		final String locale = Locale.getDefault().toString();
		if ( locale.equals( "ru_RU" ) ) {
			isRussianLocale = true;
		}
		final Intent i = getIntent();
		// Missing extras give defaults: isEU becomes 0 and serverId 1.
		isEU = i.getIntExtra( "eea_user", 0 );
		serverId = i.getIntExtra( "server", 1 );

		ourAppsButton = findViewById( R.id.button9 );
		final String encodedText = "0JxvZGRlZCBieSBTdHLQsG5uaWsgd2l0aCDwn5uh";
		// new String(byte[]) decodes the bytes with the platform default charset.
		final String buttonText = new String( Base64.decode( encodedText, Base64.DEFAULT ) );
		ourAppsButton.setText( buttonText );

		progressBar = findViewById( R.id.progressBar );
	}

	@Override
	public void onBackPressed() {
		playClick();
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}

   /**
    * Decodes the address on each click and opens it with ACTION_VIEW in a new task; unlike the
    * other handlers it plays no click sound.
    */
   public void onOurAppsClick( View v ) {
      final String encodedUrl = "aHR0cHM6Ly90Lm1lL2FsZXhzdHJhbm5pa2xpdGU=";
      final String url = new String( Base64.decode( encodedUrl, Base64.DEFAULT ) );
      final Uri uri = Uri.parse( url );
      final Intent intent = new Intent( Intent.ACTION_VIEW ).setData( uri );
      intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
      v.getContext().startActivity( intent );
   }

	public void onProfileClick( View v ) {
      playClick();
		final Intent i = new Intent( Menu_Activity.this,
				My_Profile_Activity.class );
		// Forwards the server id read in onCreate, 1 if none was given.
		i.putExtra( "server", serverId );
		startActivity( i );
	}

	public void onGroupMenuClick( View v ) {
      playClick();
		try {
			final Intent browserIntent = new Intent( Intent.ACTION_VIEW );
			// isRussianLocale selects which page opens.
			if ( isRussianLocale ) {
				browserIntent.setData( Uri.parse( "https://vk.com/example_group" ) );
			}
			else {
				browserIntent.setData( Uri.parse( "https://www.facebook.com/example.page" ) );
			}
			startActivity( browserIntent );
		}
		catch ( ActivityNotFoundException e ) {
			e.printStackTrace();
		}

	}

	public void onAdsDeleteClick( View v ) {
      playClick();
		final Intent i = new Intent( Menu_Activity.this, Pay_Activity.class );
		startActivity( i );
	}

	public void onTellMenuClick( View v ) {
		progressBar.setVisibility( View.VISIBLE );
      playClick();
		Intent i;
		i = new Intent();
		i.setAction( Intent.ACTION_SEND );
		String tellText = getResources().getString( R.string.tell_message_text );
		// The shared text is the resource message followed by a newline and a fixed link.
		String link = " \nhttps://share.example/install";
		i.putExtra( Intent.EXTRA_TEXT, tellText + link );
		i.setType( "text/html" );
		i.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
		progressBar.setVisibility( View.INVISIBLE );
		// Always shows the system chooser, with an empty title, rather than sending to one app
		// directly.
		startActivity( Intent.createChooser( i, "" ) );

	}

	public void onTechPodderzhkaClick( View v ) {
      playClick();
		final Intent i = new Intent( this, Tech_Activity.class );
		startActivity( i );
	}

	public void onSettingsMenuClick( View v ) {
      playClick();
		final Intent i = new Intent(this, Preference_Activity.class);
      startActivity( i );
	}

	public void onHelpMenuClick( View v ) {
      playClick();
		final Intent i = new Intent( this, Help_Activity.class );
		startActivity( i );
	}

	public void onAboutMenuClick( View v ) {
      playClick();
		final Intent i = new Intent( this, About_Activity.class );
		startActivity( i );
	}

	public void onPrivacyMenuClick( View v ) {
      playClick();
		final Intent i = new Intent( this, Privacy_Activity.class );
		// Forwarded only when it was 1; otherwise the privacy screen gets no eea_user extra.
		if ( isEU == 1 ) {
			i.putExtra( "eea_user", 1 );
		}
		startActivity( i );
	}

   /**
    * Plays at volume 0.12 on both channels, once, at normal rate; silent while soundEnabled keeps
    * its default of false.
    */
   public final void playClick() {
      if ( soundEnabled ) {
         soundPool.play( clickSoundId, 0.12f, 0.12f, 1, 0, 1f );
      }
   }
}
