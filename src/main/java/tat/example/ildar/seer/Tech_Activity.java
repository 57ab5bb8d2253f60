/*
 * Support screen whose public fields are shared with its listener and callback classes. onCreate
 * loads the click sound, builds the user label and the administrator prefix, and binds ten
 * user/administrator TextView pairs. It also hands the support button to
 * MainOrSupportClickListener with mode 1. HistoryLoader.loadHistory posts the id from getDeviceId
 * to load_user_tech.php, and TechStatusCallback receives the reply. TechHolder pairs an
 * OkHttpClient with this activity for other requests.
 */
package tat.example.ildar.seer;

import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.MainOrSupportClickListener;
import app.listeners.TechSoundLoadListener;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Support screen: the support dialog sends create_user_tech.php, then the history of the
 * conversation (user rows and administrator rows) is loaded and shown.
 */
public class Tech_Activity extends AppCompatActivity {
   /**
    * Passed as SoundPool's loop argument; 0 plays the click once.
    */
   public static final int NO_LOOP = 0;
   public SoundPool soundPool;
   public int clickSoundId;
   /**
    * This starts false, and no code in this class sets it, so playClickSound does nothing until
    * other code does.
    */
   public boolean soundEnabled;
   public EditText inputField;
   /**
    * This starts empty rather than null, so code that reads it before any input gets "".
    */
   public String supportText = "";
   public int payStatus;
   // Reply text of the last support request.
   public String replyText;
   public String userName;
   public String supportTitle;
   public TextView user1TextView, admin1TextView;
   public TextView user2TextView, admin2TextView;
   public TextView user3TextView, admin3TextView;
   public TextView user4TextView, admin4TextView;
   public TextView user5TextView, admin5TextView;
   public TextView user6TextView, admin6TextView;
   public TextView user7TextView, admin7TextView;
   public TextView user8TextView, admin8TextView;
   public TextView user9TextView, admin9TextView;
   public TextView user10TextView, admin10TextView;

   @Override
   public void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );

      setContentView( R.layout.tech_activity );
      getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

      soundPool = new SoundPool.Builder()
          .setMaxStreams( 10 )
          .build();

      soundPool.setOnLoadCompleteListener(
          new TechSoundLoadListener( this )
      );
      // Loading is asynchronous; TechSoundLoadListener is told when it completes.
      clickSoundId = soundPool.load( this, R.raw.click, 1 );

      userName = getResources().getString( R.string.tech_user_text );
      // The prefix already ends in ": ", so reply text can be appended directly.
      supportTitle = getResources().getString( R.string.admin_text ) + ": ";
      // There are ten fixed pairs, numbered 1 to 10. A conversation row goes to the user or
      // administrator view with the same number.
      user1TextView = ( TextView ) findViewById( R.id.textUser1 );
      admin1TextView = ( TextView ) findViewById( R.id.textAdmin1 );
      user2TextView = ( TextView ) findViewById( R.id.textUser2 );
      admin2TextView = ( TextView ) findViewById( R.id.textAdmin2 );
      user3TextView = ( TextView ) findViewById( R.id.textUser3 );
      admin3TextView = ( TextView ) findViewById( R.id.textAdmin3 );
      user4TextView = ( TextView ) findViewById( R.id.textUser4 );
      admin4TextView = ( TextView ) findViewById( R.id.textAdmin4 );
      user5TextView = ( TextView ) findViewById( R.id.textUser5 );
      admin5TextView = ( TextView ) findViewById( R.id.textAdmin5 );
      user6TextView = ( TextView ) findViewById( R.id.textUser6 );
      admin6TextView = ( TextView ) findViewById( R.id.textAdmin6 );
      user7TextView = ( TextView ) findViewById( R.id.textUser7 );
      admin7TextView = ( TextView ) findViewById( R.id.textAdmin7 );
      user8TextView = ( TextView ) findViewById( R.id.textUser8 );
      admin8TextView = ( TextView ) findViewById( R.id.textAdmin8 );
      user9TextView = ( TextView ) findViewById( R.id.textUser9 );
      admin9TextView = ( TextView ) findViewById( R.id.textAdmin9 );
      user10TextView = ( TextView ) findViewById( R.id.textUser10 );
      admin10TextView = ( TextView ) findViewById( R.id.textAdmin10 );

      ( ( Button ) findViewById( R.id.buttonSupport ) ).setOnClickListener( new MainOrSupportClickListener( this, 1 ) );
   }

   public void playClickSound() {
      // The volume is 0.12 on both channels with priority 1, and the click plays once.
      if ( soundEnabled ) {
         soundPool.play( clickSoundId, 0.12f, 0.12f, 1, NO_LOOP, 1f );
      }
   }

   @Override
   public void onBackPressed() {
      playClickSound();
      finish();
   }

   public String capitalizeFirst( String s ) {
      // Null and empty input both return "". Otherwise only the first character is upper-cased, so
      // "hello world" becomes "Hello world".
      if ( s == null || s.length() == 0 ) {
         return "";
      }
      return Character.toUpperCase( s.charAt( 0 ) ) + s.substring( 1 );
   }

   // The numeric user id sent as "user_id", from the digits of the Android id and the build serial.
   public static String getDeviceId( Tech_Activity activity ) {
      // Each part defaults to 0 and stays 0 if its source is null, or if parsing throws
      // NumberFormatException.
      long androidSum = 0;
      long hardwareSum = 0;
      try {
         String androidIdStr = Settings.Secure.getString( activity.getContentResolver(), Settings.Secure.ANDROID_ID );
         // Every non-digit is removed before parsing, so "a1b2c3" becomes 123. A value with no
         // digits becomes "", which throws and leaves 0. A digit run too long for a long also
         // throws and leaves 0.
         if ( androidIdStr != null ) { androidSum = Long.parseLong( androidIdStr.replaceAll( "[^0-9]+", "" ) ); }
      } catch ( NumberFormatException ignored ) {}
      try {
         String hardwareIdStr = Build.SERIAL;
         if ( hardwareIdStr != null ) { hardwareSum = Long.parseLong( hardwareIdStr.replaceAll( "[^0-9]+", "" ) ); }
      } catch ( NumberFormatException ignored ) {}
      // Trace: androidSum 123 and hardwareSum 0 give (123 + 300) * 4 = 1692. Then 1692 - 2678 =
      // -986, and -986 + 9000000 = 8999014. This is plain long arithmetic, so very large sums wrap
      // around.
      return String.valueOf( ( androidSum + hardwareSum + 300 ) * 4 - 2678 + 9000000 );
   }

   /**
    * This binds an HTTP client to the enclosing activity, so code outside the activity can send
    * support requests.
    */
   public class TechHolder {
      public OkHttpClient httpClient = new OkHttpClient();
      public Tech_Activity activity = Tech_Activity.this;
   }

   public class HistoryLoader {
      public OkHttpClient client = new OkHttpClient();
      public Tech_Activity activity = Tech_Activity.this;

      // Loads the support history; the reply goes to TechStatusCallback.
      public static void loadHistory( HistoryLoader loader ) {
         // The multipart form has a single field, user_id, taken from getDeviceId.
         MultipartBody.Builder formBuilder = new MultipartBody.Builder();
         formBuilder.setType( MultipartBody.FORM );
         formBuilder.addFormDataPart( "user_id", getDeviceId( loader.activity ) );
         Request request = new Request.Builder()
             .url( loader.activity.getResources().getString( R.string.tech_host ) + "users/load_user_tech.php" )
             .post( formBuilder.build() )
             .build();
         // enqueue returns at once; TechStatusCallback receives the history reply on OkHttp's
         // thread.
         loader.client.newCall( request ).enqueue( new TechStatusCallback( loader ) );
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The pool was created in onCreate and cannot play after it is released.
      soundPool.release();
   }
}
