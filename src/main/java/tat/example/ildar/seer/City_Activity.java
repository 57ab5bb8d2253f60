/*
 * Shows a searchable list of cities around a given position, loaded from a server in portions.
 * Opening the screen, typing into the input and scrolling near the end all call CityFetcher.fetch,
 * which posts the position, search text, last distance and direction as a form and hands the reply
 * to CityCallback. addCity adds a row by running CityEntryAddRunnable on the UI thread, and
 * CityAdapter draws each row of the static cities list with a generated avatar. Scroll-triggered
 * fetches are skipped while loading is true.
 */
package tat.example.ildar.seer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.listeners.CityEntryAddRunnable;
import app.listeners.ListItemClickListener;
import app.listeners.SoundLoadListener;
import app.listeners.ToggleClickListener;

public class City_Activity extends androidx.appcompat.app.AppCompatActivity {
	public EditText cityNameInput;
	/**
	 * Holds the last input of three or more characters, or "" once the input is emptied; inputs of
	 * one or two characters leave it unchanged.
	 */
	public String searchText = "";
	/**
	 * Sent as dist_up; in this class it is reset to "0" only when the input is emptied.
	 */
	public String lastDistance = "0";
	public int upOrDown = 0;
	public int inputLength;
	public String serverName, lat, lon;
	/**
	 * Static, so all instances of this screen share one list, and each CityAdapter is built over
	 * it.
	 */
	public static final List< CityItem > cities = new ArrayList<>();
	public ListView cityListView;
	public ArrayAdapter< CityItem > adapter;
	public String responseText;
	public int serverId;
	public int page;
	public int cc;
	public boolean endReached;
	/**
	 * Set true at the start of each fetch; the scroll listener starts no fetch while it is true.
	 */
	public boolean loading;
   public SoundPool soundPool;
   public int clickSoundId;
   public ProgressBar progressBar;
   public Toast toast;
   public boolean soundEnabled;
   public boolean listCleared;
   public int savedPosition;
   public int payStatus;

   public class CityFetcher {
      public okhttp3.OkHttpClient client;
      public final City_Activity activity = City_Activity.this;

      public CityFetcher() {
         client = new okhttp3.OkHttpClient();
      }

      /**
       * Reads the outer screen's fields at call time, so they must be set before calling. The call
       * is enqueued and returns before any reply; CityCallback gets the reply on a background
       * thread.
       */
      public static void fetch( final CityFetcher fetcher ) {
         fetcher.outer().loading = true;
         final okhttp3.MultipartBody.Builder fBuilder = new okhttp3.MultipartBody.Builder();
         fBuilder.setType( okhttp3.MultipartBody.FORM );
         {
            final City_Activity outerThis = fetcher.outer();
            // Numeric user id derived from the digits of the Android id and the build serial
            long userId;
            // Any parse failure gives 0: an id with no digits leaves an empty string, and one with
            // more digits than a long can hold overflows, and both throw NumberFormatException.
            try {
               if ( Settings.Secure.getString( outerThis.getContentResolver(), Settings.Secure.ANDROID_ID ) != null ) {
                  userId = Long.parseLong(
                     Settings.Secure
                        .getString( outerThis.getContentResolver(), Settings.Secure.ANDROID_ID )
                        .replaceAll( "[^0-9]+", "" )
                  );
               }
               else {
                  userId = 0;
               }
            }
            catch ( NumberFormatException e ) {
               userId = 0;
            }

            // Starts at 0, so a null serial, or one whose digits fail to parse, adds nothing.
            long userBuildId = 0;
            try {
               final String serial = Build.SERIAL;
               if ( serial != null ) {
                  userBuildId = Long.parseLong(
                     serial.replaceAll( "[^0-9]+", "" )
                  );
               }
            }
            catch ( NumberFormatException ignored ) {
            }
            // With both parts 0 the sent value is (0 + 0 + 300) * 4 - 2678 + 9000000 = 8998522.
            fBuilder.addFormDataPart( "user_id", String.valueOf(
               ( ( userId + userBuildId + 300 ) * 4 - 2678 + 9000000 )
            ) );
         }

         fBuilder.addFormDataPart( "lat", String.valueOf( fetcher.outer().lat ) );
         fBuilder.addFormDataPart( "lon",String.valueOf ( fetcher.outer().lon ) );
         // upOrDown is 0 for a fresh list (reloadCities) and 1 for the next portion (onScroll).
         fBuilder.addFormDataPart( "dist_up", String.valueOf( fetcher.outer().lastDistance ) );
         fBuilder.addFormDataPart( "up_or_down",String.valueOf( fetcher.outer().upOrDown ) );
         fBuilder.addFormDataPart( "search", fetcher.outer().searchText );

         final okhttp3.MultipartBody body = fBuilder.build();
         final okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
         // The path is appended directly to serverName, which onCreate picks from serverId.
         requestBuilder.url(fetcher.outer().serverName +
             "communities/groups/city_name.php");
         requestBuilder.method( "POST", body );
         final okhttp3.Request request = requestBuilder.build();
         final okhttp3.Call call = fetcher.client.newCall( request );

         final CityCallback callback = new CityCallback( fetcher );
         call.enqueue( callback );
      }

      private City_Activity outer() {
         return City_Activity.this;
      }
   }

   @Override
   public void onCreate( Bundle b ) {
		super.onCreate( b );
		setContentView( R.layout.city_activity );
		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

      soundPool = new SoundPool.Builder()
          .build();

      soundPool.setOnLoadCompleteListener(
          new SoundLoadListener( this, 0 )
      );
      clickSoundId = soundPool.load( this, R.raw.click, 1 );

		final Button clear = findViewById( R.id.clearInput );

		cityNameInput = findViewById( R.id.inputCityName );
		progressBar = findViewById( R.id.progressBar );
		progressBar.setVisibility( View.VISIBLE );
		cityNameInput.addTextChangedListener( new TextWatcher() {

			@Override
			public void beforeTextChanged( CharSequence s, int start,
					int count, int after ) {

			}

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count ) {
            // inputLength always tracks the current length, even when no reload happens.
            inputLength = s.length();
            // One or two characters change nothing but inputLength. Three or more start a search
            // with the full text, and an empty input restarts the unfiltered list from distance
            // "0".
            if ( s.length() >= 3 ) {
                searchText = ( String.valueOf( s ) );
                reloadCities();
            }
            else if ( s.length() == 0 ) {
                searchText = "";
						lastDistance = "0";
						reloadCities();
					}
			}

			@Override
			public void afterTextChanged( Editable s ) {
			}
		} );

		clear.setOnClickListener( new ToggleClickListener( this, 2 ) );
		final Intent i = getIntent();
		// Defaults to 1 when the extra is missing; values other than 1, 2 and 3 leave serverName
		// unset.
		serverId = i.getIntExtra( "server", 1 );
		lat = i.getStringExtra( "lat" );
		lon = i.getStringExtra( "lon" );
      final Resources resources = getResources();
		final String servRU = resources.getString( R.string.reg_ru );
		final String servPL = resources.getString( R.string.planeta_host );
		final String servWi = resources.getString( R.string.host_winds );
		if ( serverId == 1 ) {
			serverName = servRU;
		}
		else if ( serverId == 2 ) {
			serverName = servPL;
		}
		else if ( serverId == 3 ) {
			serverName = servWi;
		}

      payStatus = i.getIntExtra( "paystatus", 0 );

		page = 1;

		cityListView = findViewById( R.id.lvMainCity );

		// Built here; in this class it is attached to cityListView only by reloadCities.
		adapter = new CityAdapter( this );

		cityListView.setOnScrollListener( new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged( AbsListView view, int scrollState ) {

			}

			// With 30 rows the test passes once the first visible index is 10 or more (10 > 30 -
			// 21 = 9); lists of 29 rows or fewer never page. upOrDown is set to 1 even while a
			// fetch is running.
			@Override
			public void onScroll( AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount ) {
				// Near the end of a long list: request the next portion
				if ( totalItemCount > 29
						&& ( firstVisibleItem > totalItemCount - 21 ) ) {

					upOrDown = 1;
					if ( !loading ) {
						CityFetcher.fetch( new CityFetcher() );
					}

				}
			}
		} );

		// Adds the current-location row, id 0, before the first fetch. The lat and lon extras must
		// be present and numeric, or Double.parseDouble throws.
		addCity( 0, Double.parseDouble( lat ), Double.parseDouble( lon ), getResources().getString( R.string.city_in_the_now_location ), 0, 0 );

		CityFetcher.fetch( new CityFetcher() );
	}

	/**
	 * Clears the shared list, reattaches the adapter and re-adds the current-location row before
	 * fetching. Unlike the scroll path, it fetches even while loading is true.
	 */
	public final void reloadCities() {
		if ( cities != null ) {
			// The text watcher is attached before cityListView is assigned, so text changes arriving earlier
			// are ignored here.
			if ( cityListView != null ) {
				cities.clear();
				cityListView.setAdapter( adapter );
				upOrDown = 0;
				addCity( 0, Double.parseDouble( lat ), Double.parseDouble( lon ), getResources().getString( R.string.city_in_the_now_location ), 0, 0 );
				CityFetcher.fetch( new CityFetcher() );
			}
		}
	}

   /**
    * Can be called from any thread. runOnUiThread runs the addition at once on the UI thread and
    * posts it otherwise. CityEntryAddRunnable adds nothing for a destroyed screen, so its late reply
    * does not add rows to the shared list a newer screen shows.
    */
   public final void addCity(
       final int id, final double lat, final double lon, final String cityName,
       final int position, final int count
   ) {
		runOnUiThread( new CityEntryAddRunnable(
				this,
				id, lat, lon,
				cityName, position, count
		) );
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
	 * Immutable row value; cityId 0 marks the current-location row, which gets a fixed icon
	 * instead of a drawn one.
	 */
	public static class CityItem {
		public final double latitude;
		public final double longitude;
		public final String name;
		public final int cityId;

		public CityItem( final int id, final double _latitude, final double _longitude, final String _name ) {
			cityId = id;
			latitude = _latitude;
			longitude = _longitude;
			name = _name;
		}
	}

	/**
	 * Works directly over the static cities list, so that list's contents are what the rows
	 * display.
	 */
	public class CityAdapter extends ArrayAdapter< CityItem > {
		public final City_Activity activity = City_Activity.this;
		public CityAdapter( final Context context ) {
			super( context, R.layout.city_list_item, cities );
		}

		@Override
		@SuppressLint( { "InflateParams", "ViewHolder" } )
       public View getView( final int position, final View convertView, final ViewGroup parent ) {

			final CityItem city = getItem( position );

			final LayoutInflater inflater = LayoutInflater.from( getContext() );
			final View rowView = inflater.inflate( R.layout.city_list_item, null );
			final TextView cityName = rowView.findViewById( R.id.cityName );
			final ImageView cityAva = rowView.findViewById( R.id.cityAva );
			cityName.setText( city.name );

			final Bitmap avatarBitmap = createAvatarBitmap( city.cityId, city.name );

			cityAva.setImageBitmap( avatarBitmap );

			rowView.setOnClickListener(
			    new ListItemClickListener( this, city, 0 )
         );

			return rowView;
		}
   }

   /**
    * soundEnabled starts false and nothing in this class sets it, so clicks stay silent until
    * other code does.
    */
   public final void playClick() {
      if ( soundEnabled ) {
         soundPool.play( clickSoundId, 0.12f, 0.12f, 1, 0, 1f );
      }
   }

   // Id 0 is the current location; other cities get a circle coloured from the id's last digits with the name's first letter
   private Bitmap createAvatarBitmap( final int cityId, final String cityName ) {
      Bitmap avatarBitmap = null;

      if ( cityId == 0 ) {
         avatarBitmap = BitmapFactory.decodeResource( getResources(), R.drawable.now_location );
      }
      else {
         // Needs a non-empty name; an empty one makes substring throw.
         final String initial = cityName.substring( 0, 1 );

         final Bitmap.Config conf = Bitmap.Config.ARGB_8888;
         avatarBitmap = Bitmap.createBitmap( 200, 200, conf );
         final Canvas canvas = new Canvas( avatarBitmap );
         Paint paint = new Paint();

         paint.setFilterBitmap( true );
         paint.setAntiAlias( true );

         paint.setColor( getResources().getColor( R.color.signRed ) );
         final String idStr = String.valueOf( cityId );
         // Non-zero ids need at least five characters in decimal, or substring throws. Only the
         // last five are used: 1234567 gives "34567".
         final String idStrPart =
             idStr.substring( idStr.length() - 5 );
         final String reverse = new StringBuilder().append( idStrPart ).reverse().toString();
         // Only the first five of the eight slots are filled from the reversed digits; the other
         // three stay "0" and are never read.
         final String[] digits =
             { "0", "0", "0", "0", "0", "0", "0", "0" };
         final char[] chars = reverse.toCharArray();
         for ( int i = 0; i < chars.length; i++ ) {
            digits[i] = String.valueOf( chars[i] );
         }
         // Red and green range from 50 to 248. With "76543", red is 76 * 2 + 50 = 202 and green is
         // 54 * 2 + 50 = 158. Blue, from three digits, wraps into 0 to 255: 374 * 2 + 50 = 798 gives 30.
         paint.setColor(
             Color.argb( 0xFF,
                 Integer.parseInt( digits[0] + digits[1] ) * 2 + 50,
                 Integer.parseInt( digits[2] + digits[3] ) * 2 + 50,
                 ( Integer.parseInt( digits[4] + digits[0] + digits[3] ) * 2 + 50 ) % 256
             )
         );

         // A radius of 100 centred at (100, 100) fills the 200 by 200 bitmap.
         float r = 100f;
         canvas.drawCircle( r, r, r, paint );
         paint = new Paint();
         paint.setColor( Color.WHITE );
         paint.setTextSize( 110 );
         paint.setTextAlign( Paint.Align.CENTER );
         paint.setTypeface( Typeface.create( Typeface.DEFAULT, Typeface.BOLD ) );
         paint.setFilterBitmap( true );
         paint.setAntiAlias( true );

         // Centre of the 200-pixel canvas, 100. ascent is negative, so subtracting half of descent
         // plus ascent moves the baseline down until the glyph's middle sits on the centre line.
         final int xPos = ( canvas.getWidth() / 2 );
         final float yPos = ( ( canvas.getHeight() / 2 ) - ( ( paint.descent() + paint.ascent() ) / 2 ) );

         canvas.drawText( initial, xPos, ( int ) yPos, paint );
      }
      return avatarBitmap;
   }
}
