package tat.example.ildar.seer;
import android.content.res.Configuration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

/**
 * Rearranges its controls in code when the configuration changes, using RelativeLayout rules that
 * point at view ids in its layout.
 */
public class Main_Activity extends FragmentActivity implements callbacks.Listener {
    public int alertIndex;
    public ads.AdBanner adView;
    public Button locationButton;
    public Button locationButton2;
    public Button zoomInButton;
    public Button zoomOutButton;
    public Button settingsButton;
    public Button layersButton;
    public Button helpButton;
    public Button cameraButton;

    public TextView headerLabel;
    public Button hiddenButton;
    public ImageView compassView;
    public TextView modeTextView;
    public ImageView compassImageView;
    public TextView speedText;
    public TextView avtoDoriaTextView;

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        // The super call must stay; Activity throws if an override of onConfigurationChanged does
        // not call through.
        super.onConfigurationChanged( newConfig );

        // Проверяем ориентацию экрана
        int orientation = getResources().getConfiguration().orientation;

        // Any orientation other than landscape, including undefined, gets this arrangement.
        // Landscape leaves the params untouched, so rules added here stay in force after rotating
        // back, because the same params objects are edited in place.
        if ( orientation != Configuration.ORIENTATION_LANDSCAPE )
        {
            // A null view field stops the remaining updates, and views already handled keep their
            // new rules. Each view's parent must be a RelativeLayout, or the cast throws
            // ClassCastException, which is not caught here.
            try {
                RelativeLayout.LayoutParams layoutParams;

                layoutParams = (RelativeLayout.LayoutParams)zoomInButton.getLayoutParams();
                // addRule with anchor 0 clears that rule, and the one-argument form sets it to
                // true. Left and start variants are cleared together, since either one left set
                // would still hold the view on its old side in one layout direction.
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, 0 );
                layoutParams.addRule( RelativeLayout.LEFT_OF, 0 );
                layoutParams.addRule( RelativeLayout.START_OF, 0 );
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonZoomIn );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_END );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
                // setMargins takes pixels in left, top, right, bottom order.
                layoutParams.setMargins( 0, 0, dp( 2 ), dp( 15 ) );
                // setLayoutParams is what requests a new layout pass; editing the returned params
                // alone would not move the view.
                zoomInButton.setLayoutParams( layoutParams );

                // location button
                layoutParams = (RelativeLayout.LayoutParams)locationButton.getLayoutParams();
                // Only adds rules and resets margins; other rules the view already had stay in
                // effect.
                layoutParams.addRule( RelativeLayout.ALIGN_RIGHT, R.id.buttonMenu );
                layoutParams.addRule( RelativeLayout.ALIGN_END, R.id.buttonMenu );
                layoutParams.setMargins( 0, 0, 0, dp( 31 ) );
                locationButton.setLayoutParams( layoutParams );

                // location button 2
                layoutParams = (RelativeLayout.LayoutParams)locationButton2.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, 0 );
                layoutParams.addRule( RelativeLayout.LEFT_OF, 0 );
                layoutParams.addRule( RelativeLayout.START_OF, 0 );
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonLocation );
                layoutParams.addRule( RelativeLayout.ALIGN_RIGHT, R.id.buttonMenu );
                layoutParams.addRule( RelativeLayout.ALIGN_END, R.id.buttonMenu );
                layoutParams.setMargins( 0, 0, 0, dp( 8 ) );
                locationButton2.setLayoutParams( layoutParams );

                // zoom out button
                layoutParams = (RelativeLayout.LayoutParams)zoomOutButton.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, 0 );
                layoutParams.addRule( RelativeLayout.LEFT_OF, 0 );
                layoutParams.addRule( RelativeLayout.START_OF, 0 );
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonZoomOut );
                layoutParams.addRule( RelativeLayout.ALIGN_RIGHT, R.id.buttonMenu );
                layoutParams.addRule( RelativeLayout.ALIGN_END, R.id.buttonMenu );
                layoutParams.setMargins( 0, 0, 0, dp( 8 ) );
                zoomOutButton.setLayoutParams( layoutParams );

                // help button
                layoutParams = (RelativeLayout.LayoutParams)helpButton.getLayoutParams();
                layoutParams.setMargins( 0, 0, 0, dp( 31 ) );
                helpButton.setLayoutParams( layoutParams );

                // hidden button
                layoutParams = (RelativeLayout.LayoutParams)hiddenButton.getLayoutParams();
                layoutParams.addRule( RelativeLayout.RIGHT_OF, 0 );
                layoutParams.addRule( RelativeLayout.END_OF, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, 0 );
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonHidden );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_START );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
                layoutParams.setMargins( dp( 10 ), 0, 0, dp( 8 ) );
                hiddenButton.setLayoutParams( layoutParams );

                layoutParams = (RelativeLayout.LayoutParams)layersButton.getLayoutParams();
                // No rules are cleared and margins are kept, so these anchors combine with
                // whatever the view already had.
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonSettings );
                layoutParams.addRule( RelativeLayout.END_OF, R.id.buttonLayers );
                layersButton.setLayoutParams( layoutParams );

                layoutParams = (RelativeLayout.LayoutParams)cameraButton.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonHidden );
                layoutParams.addRule( RelativeLayout.END_OF, R.id.buttonSettings );
                cameraButton.setLayoutParams( layoutParams );

                // settings button
                layoutParams = (RelativeLayout.LayoutParams)settingsButton.getLayoutParams();
                layoutParams.addRule( RelativeLayout.RIGHT_OF, 0 );
                layoutParams.addRule( RelativeLayout.END_OF, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, 0 );
                layoutParams.addRule( RelativeLayout.ABOVE, R.id.buttonSettings );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_START );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
                layoutParams.setMargins( dp( 10 ), 0, 0, dp( 8 ) );
                settingsButton.setLayoutParams( layoutParams );

                // mode text
                layoutParams = (RelativeLayout.LayoutParams)modeTextView.getLayoutParams();
                layoutParams.addRule( RelativeLayout.RIGHT_OF, 0 );
                layoutParams.addRule( RelativeLayout.END_OF, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP, 0 );
                layoutParams.addRule( RelativeLayout.BELOW, R.id.buttonRezhim );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_START );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
                layoutParams.setMargins( dp( 10 ), 0, 0, 0 );
                modeTextView.setLayoutParams( layoutParams );

                layoutParams = (RelativeLayout.LayoutParams)compassImageView.getLayoutParams();
                layoutParams.addRule( RelativeLayout.RIGHT_OF, 0 );
                layoutParams.addRule( RelativeLayout.END_OF, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP, 0 );
                layoutParams.addRule( RelativeLayout.BELOW, R.id.distanceTextView );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_START );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
                layoutParams.setMargins( dp( 10 ), 0, 0, 0 );
                compassImageView.setLayoutParams( layoutParams );

                // header
                layoutParams = (RelativeLayout.LayoutParams)headerLabel.getLayoutParams();
                layoutParams.addRule( RelativeLayout.LEFT_OF, 0 );
                layoutParams.addRule( RelativeLayout.START_OF, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP, 0 );
                layoutParams.addRule( RelativeLayout.BELOW, R.id.buttonMenu );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_END );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
                layoutParams.setMargins( 0, 10, dp( 0 ), 0 );
                headerLabel.setLayoutParams( layoutParams );
                
                // speed
                layoutParams = (RelativeLayout.LayoutParams)speedText.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ALIGN_START, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_LEFT, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_END );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
                layoutParams.setMargins( 0, 0, dp( 10 ), 0 );
                speedText.setLayoutParams( layoutParams );
                
                // avtodoria
                layoutParams = (RelativeLayout.LayoutParams)avtoDoriaTextView.getLayoutParams();
                layoutParams.addRule( RelativeLayout.ALIGN_START, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_LEFT, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_END );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
                layoutParams.setMargins( 0, 0, dp( 10 ), 0 );
                avtoDoriaTextView.setLayoutParams( layoutParams );
                
                // compass
                layoutParams = (RelativeLayout.LayoutParams)compassView.getLayoutParams();
                layoutParams.addRule( RelativeLayout.LEFT_OF, 0 );
                layoutParams.addRule( RelativeLayout.START_OF, 0 );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP, 0 );
                layoutParams.addRule( RelativeLayout.BELOW, R.id.avtoUraganTextView );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_END );
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
                layoutParams.setMargins( 0, 0, dp( 10 ), 0 );
                compassView.setLayoutParams( layoutParams );
            }
            catch ( NullPointerException ignore ) {}
        }

        // Skipped while the activity is finishing or when no banner exists. R.id.adsmain must be
        // in the current layout, or layoutads is null and the calls below throw outside any catch.
        if ( !isFinishing() && adView != null ) {
            // remove the current banner from its container
            LinearLayout layoutads = findViewById( R.id.adsmain );
            // The banner is destroyed before its views are removed, and the container is emptied
            // before refreshOnUiThread runs.
            adView.destroy();
            adView.setEnabled( false );
            adView.removeAllViews();
            layoutads.setEnabled( false );
            layoutads.removeAllViews();
            refreshOnUiThread();
        }
    }

    /**
     * Each listener creates its own SettingsStore. As a non-static inner class it also holds a
     * reference to the enclosing Main_Activity.
     */
    public class MainAdsListener {
        public settings.SettingsStore activity = new settings.SettingsStore();
    }
}
