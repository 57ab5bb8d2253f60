/*
 * Subscription screen, with its state kept in public fields that the listener classes read and
 * write. onCreate loads the click sound, binds the plan views and wires their listeners. It then
 * builds the BillingClient and starts its asynchronous connection. onPayClick launches the Google
 * Play flow for the plan that payStatus selects. A finished purchase comes back through the
 * client's listener, which queries subscription purchases. onDestroy ends the billing connection
 * and releases the SoundPool.
 */
package tat.example.ildar.seer;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import app.listeners.BillingSetupListener;
import app.listeners.ButtonClickListener;
import app.listeners.MultiActionClickListener2;
import app.listeners.PurchaseResultHandler;
import app.listeners.SoundLoadListener2;
import app.listeners.SwitchClickListener;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Subscription screen: prices of the month and year plans, the purchase of the chosen plan, and the
 * active subscription (payStat = 1 returned to the caller) when Google Play reports one.
 */
public class Pay_Activity extends AppCompatActivity {
   /**
    * Passed as SoundPool's loop argument; 0 plays the click once.
    */
   public static final int NO_LOOP = 0;
   public SoundPool soundPool;
   public int clickSoundId;
   /**
    * This starts false, and no code in this class sets it, so playClickSound stays silent until
    * other code turns it on.
    */
   public boolean soundEnabled;
   public BillingClient billingClient;
   public Intent resultIntent = new Intent();
   // 1 = month plan, 12 = year plan (chosen in the layout at start).
   public int payStatus = 12;
   public LinearLayout layout1Month, layout1Year;
   public View polosaYearView;
   public TextView benefitsView, price1MonthView, price1YearView, perMonth1YearView, salePercentView;
   public ProgressBar progressBar;
   public Button payButton;
   public double monthPrice;
   /**
    * These must be set before sendPriceException runs, because they are read at call time and sent
    * as form fields.
    */
   public String exceptionType, exceptionText;
   /**
    * Both stay null until other code fills them in, and onPayClick ignores a tap while the chosen
    * one is still null.
    */
   public SkuDetails monthDetails, yearDetails;

   @Override
   public void onCreate( Bundle savedInstanceState ) {
      super.onCreate( savedInstanceState );

      setContentView( R.layout.pay_activity );
      getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

      // The pool allows up to 10 streams at once. Only the click sound is loaded into it.
      soundPool = new SoundPool.Builder()
          .setMaxStreams( 10 )
          .build();

      soundPool.setOnLoadCompleteListener(
          new SoundLoadListener2( this, 1 )
      );
      // Loading is asynchronous, so the id is ready here but the sound is playable only after the
      // load listener fires.
      clickSoundId = soundPool.load( this, R.raw.click, 1 );

      layout1Month = ( LinearLayout ) findViewById( R.id.layout1Month );
      layout1Year = ( LinearLayout ) findViewById( R.id.layout1Year );
      polosaYearView = findViewById( R.id.polosaYear );
      benefitsView = ( TextView ) findViewById( R.id.benefits );
      price1MonthView = ( TextView ) findViewById( R.id.price1Month );
      price1YearView = ( TextView ) findViewById( R.id.price1Year );
      perMonth1YearView = ( TextView ) findViewById( R.id.perMonth1Year );
      salePercentView = ( TextView ) findViewById( R.id.salePercent );
      payButton = ( Button ) findViewById( R.id.buttonPay );
      progressBar = ( ProgressBar ) findViewById( R.id.progressBar );
      progressBar.setVisibility( View.VISIBLE );

      layout1Month.setOnClickListener( new ButtonClickListener( this, 2 ) );
      layout1Year.setOnClickListener( new SwitchClickListener( this, 2 ) );
      findViewById( R.id.buttonBack ).setOnClickListener( new MultiActionClickListener2( this, 2 ) );

      // A completed purchase is read back through the purchase query, which alone sets payStat.
      billingClient = BillingClient.newBuilder( this ).enablePendingPurchases().setListener( ( billingResult, purchases ) -> {
         // Only an OK result queries the "subs" purchases, and PurchaseResultHandler receives
         // them. A cancel or an error stops here and changes nothing.
         if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
            billingClient.queryPurchasesAsync( "subs", new PurchaseResultHandler( this ) );
         }
      } ).build();
      // The connection result goes to BillingSetupListener. The client has to be built first,
      // because the listener above refers to it.
      billingClient.startConnection( new BillingSetupListener( this ) );
   }

   // Starts the purchase of the chosen plan; Google Play answers through the listener set above.
   public void onPayClick( View v ) {
      playClickSound();
      // Any payStatus other than 12, such as 1, selects monthDetails.
      SkuDetails details = payStatus == 12 ? yearDetails : monthDetails;
      if ( details != null ) {
         // The purchase result does not come back here. It arrives in the listener set on
         // billingClient in onCreate.
         billingClient.launchBillingFlow( this, BillingFlowParams.newBuilder().setSkuDetails( details ).build() );
      }
   }

   public void playClickSound() {
      if ( soundEnabled ) {
         soundPool.play( clickSoundId, 0.12f, 0.12f, 1, NO_LOOP, 1f );
      }
   }

   // Hides the plan choice once a subscription is active; benefitsView then shows its details.
   public void hideViews() {
      layout1Month.setVisibility( View.GONE );
      layout1Year.setVisibility( View.GONE );
      payButton.setVisibility( View.GONE );
   }

   // Price text with only digits and separators left, e.g. "4.99", "1990,00" or "1,990.00".
   public double parsePrice( String text ) {
      // Trace: "1,990.00" contains both separators, so the comma is dropped, giving "1990.00" and
      // 1990.0. "1990,00" only has its comma turned into a dot, giving 1990.0. Any other leftover
      // character makes parseDouble throw NumberFormatException, which is not caught here.
      if ( text.contains( "," ) && text.contains( "." ) ) {
         text = text.replace( ",", "" );
      }
      return Double.parseDouble( text.replace( ",", "." ) );
   }

   @Override
   public void onBackPressed() {
      playClickSound();
      finish();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The billing connection and the pool were both created in onCreate, and neither is usable
      // after this point.
      billingClient.endConnection();
      soundPool.release();
   }

   public class PriceExceptionReporter {
      public OkHttpClient client = new OkHttpClient();
      public Pay_Activity owner = Pay_Activity.this;

      // Reports a price text that could not be parsed; the reply is ignored.
      public static void sendPriceException( PriceExceptionReporter reporter ) {
         MultipartBody.Builder formBuilder = new MultipartBody.Builder();
         formBuilder.setType( MultipartBody.FORM );
         formBuilder.addFormDataPart( "exception_type", reporter.owner.exceptionType );
         formBuilder.addFormDataPart( "exception_text", reporter.owner.exceptionText );
         Request request = new Request.Builder()
             .url( reporter.owner.getResources().getString( R.string.reg_ru ) + "users/price_exception.php" )
             .post( formBuilder.build() )
             .build();
         reporter.client.newCall( request ).enqueue( new IgnoringPayCallback( reporter ) );
      }
   }
}
