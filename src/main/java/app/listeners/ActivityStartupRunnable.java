/*
 * Runs one of two startup jobs chosen by mode. With mode 0 the Comment_Activity target loads its
 * liked messages. With any other mode it sets up the Main_Activity: it updates stored preferences,
 * binds views into the activity's fields and prepares audio. It then attaches click listeners when
 * the activity is not finishing, queues UI-thread runnables, probes for a text-to-speech engine
 * and ends by calling finishSetup. The target is held as Object and cast per branch, so the mode
 * and the activity type passed in must match or the cast throws ClassCastException.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class ActivityStartupRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 for the comment screen, every other value for the main
     * screen.
     */
    public final int mode;
    /**
     * Activity the job works on; it is stored untyped and cast in run() to the class the mode
     * expects.
     */
    public final Object target;

    public ActivityStartupRunnable(androidx.fragment.app.FragmentActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any mode other than 0 falls to default, so there is no separate check for unknown
        // values.
        switch (this.mode) {
            case 0:
                Comment_Activity commentActivity = (Comment_Activity) this.target;
                commentActivity.loadLikedMessages();
                return;
            default:
                Main_Activity mainActivity = (Main_Activity) this.target;
                mainActivity.preferences.contains("tellfriends");
                if (true) {
                    // Copies the stored "tellfriends" flag into isNetworkError; an absent key
                    // yields false.
                    mainActivity.isNetworkError = mainActivity.preferences.getBoolean("tellfriends", false);
                } else {
                    SharedPreferences.Editor edit = mainActivity.preferences.edit();
                    edit.putBoolean("tellfriends", false);
                    edit.apply();
                }
                // Each of the next two flags keeps the field's current value when its key was
                // never stored, instead of resetting it to false.
                if (mainActivity.preferences.contains("likeapp")) {
                    mainActivity.likeApp = mainActivity.preferences.getBoolean("likeapp", false);
                }
                if (mainActivity.preferences.contains("likeappsuccessful")) {
                    mainActivity.likeAppSuccessful = mainActivity.preferences.getBoolean("likeappsuccessful", false);
                }
                if (mainActivity.preferences.contains("start")) {
                    // Counts launches: the stored "start" value plus one becomes pageIndex, so a
                    // stored 4 gives 5 and a missing key gives 1. The new value is written back
                    // below so the next run builds on it.
                    int i2 = mainActivity.preferences.getInt("start", 0);
                    mainActivity.pageIndex = i2;
                    mainActivity.pageIndex = i2 + 1;
                } else {
                    mainActivity.pageIndex = 1;
                }
                // apply() updates this preferences object in memory at once and writes to disk
                // asynchronously, so later reads in this process already see the new count.
                SharedPreferences.Editor myPreferencesEditor3 = mainActivity.preferences.edit();
                myPreferencesEditor3.putInt("start", mainActivity.pageIndex);
                myPreferencesEditor3.apply();
                // Views are bound by id into activity fields, and several field names differ from
                // the id they hold (zoomOutButton gets buttonZoomIn, helpButton gets
                // buttonHidden), so follow the id when changing the layout.
                mainActivity.signImageView = (ImageView) mainActivity.findViewById(R.id.signImageView);
                mainActivity.addSignImageView = (ImageView) mainActivity.findViewById(R.id.addSignImageView);
                mainActivity.confirmButton = (Button) mainActivity.findViewById(R.id.buttonMenu);
                mainActivity.closeButton = (Button) mainActivity.findViewById(R.id.buttonDps);
                mainActivity.copyButton = (Button) mainActivity.findViewById(R.id.buttonCamera);
                mainActivity.editButton = (Button) mainActivity.findViewById(R.id.buttonDelete);
                mainActivity.locationButton = (Button) mainActivity.findViewById(R.id.buttonLocation);
                mainActivity.zoomOutButton = (Button) mainActivity.findViewById(R.id.buttonZoomIn);
                mainActivity.locationButton2 = (Button) mainActivity.findViewById(R.id.buttonZoomOut);
                mainActivity.settingsButton = (Button) mainActivity.findViewById(R.id.buttonLayers);
                mainActivity.mapButton = (Button) mainActivity.findViewById(R.id.buttonUserCount);
                mainActivity.layersButton = (Button) mainActivity.findViewById(R.id.buttonRezhim);
                mainActivity.hiddenButton = (Button) mainActivity.findViewById(R.id.buttonSettings);
                mainActivity.helpButton = (Button) mainActivity.findViewById(R.id.buttonHidden);
                mainActivity.extraView = mainActivity.findViewById(R.id.extraView);
                mainActivity.extraOverlay = mainActivity.findViewById(R.id.extraOverlay);
                // The buttonMedal view is hidden before it is stored, so it starts invisible and
                // takes no layout space.
                Button zoomInButton = (Button) mainActivity.findViewById(R.id.buttonMedal);
                zoomInButton.setVisibility(View.GONE);
                mainActivity.zoomInButton = zoomInButton;
                mainActivity.cameraButton = (Button) mainActivity.findViewById(R.id.buttonTilt);
                mainActivity.actionButton = (Button) mainActivity.findViewById(R.id.buttonQuestion);
                mainActivity.currentSpeedText = (TextView) mainActivity.findViewById(R.id.speedTextView);
                mainActivity.cameraDistanceText = (TextView) mainActivity.findViewById(R.id.distanceTextView);
                mainActivity.distanceUnitText = (TextView) mainActivity.findViewById(R.id.distanceDesignTextView);
                mainActivity.infoLabel = (TextView) mainActivity.findViewById(R.id.testTextView);
                mainActivity.speedText = (TextView) mainActivity.findViewById(R.id.avtoDoriaTextView);
                mainActivity.avtoDoriaTextView = (TextView) mainActivity.findViewById(R.id.avtoUraganTextView);
                // MediaPlayer.create returns null when the raw resource cannot be prepared, so
                // alertPlayer may be null after this line.
                mainActivity.alertPlayer = MediaPlayer.create(mainActivity, R.raw.beeper);
                // Up to 10 samples can play at once; past that SoundPool stops the lowest-priority
                // stream to start a new one.
                mainActivity.soundPool = new SoundPool.Builder().setMaxStreams(10).build();
                // The load-complete listener is set before the load calls so the completion
                // callbacks for both samples reach it.
                mainActivity.soundPool.setOnLoadCompleteListener(new MainOrMenuSoundLoadListener(mainActivity, 0));
                // load() returns sample ids. The click sample's id goes in clickSoundId and the
                // alert sample's id in alertSoundId.
                mainActivity.clickSoundId = mainActivity.soundPool.load(mainActivity, R.raw.click, 1);
                mainActivity.alertSoundId = mainActivity.soundPool.load(mainActivity, R.raw.alert, 1);
                // Listener wiring and the ViewSetupRunnable are skipped when the activity is
                // already finishing, but the views above are still bound.
                if (!mainActivity.isFinishing()) {
                    // The same listener class takes a mode number to pick its action:
                    // MainLocationClickListener with 0 serves closeButton and with 1 serves
                    // locationButton. Swapping the number swaps the behaviour.
                    mainActivity.closeButton.setOnClickListener(new MainLocationClickListener(mainActivity, 0));
                    mainActivity.copyButton.setOnClickListener(new ImageClickListener(mainActivity, 0));
                    mainActivity.editButton.setOnClickListener(new DeleteClickListener(mainActivity, 0));
                    mainActivity.confirmButton.setOnClickListener(new MenuClickListener(mainActivity));
                    mainActivity.findViewById(R.id.buttonChat).setOnClickListener(new ChatClickListener(mainActivity));
                    mainActivity.locationButton.setOnClickListener(new MainLocationClickListener(mainActivity, 1));
                    mainActivity.zoomOutButton.setOnClickListener(new MarkerDistanceClickListener(mainActivity, 1));
                    mainActivity.locationButton2.setOnClickListener(new ActionClickListener3(mainActivity, 1));
                    mainActivity.settingsButton.setOnClickListener(new MultiActionClickListener(mainActivity, 1));
                    mainActivity.mapButton.setOnClickListener(new MainSheetClickListener(mainActivity, 1));
                    mainActivity.layersButton.setOnClickListener(new MarkerModeClickListener(mainActivity, 1));
                    mainActivity.hiddenButton.setOnClickListener(new ToggleClickListener(mainActivity, 0));
                    mainActivity.helpButton.setOnClickListener(new FilterDialogClickListener(mainActivity, 0));
                    mainActivity.cameraButton.setOnClickListener(new MapTiltClickListener(mainActivity, 0));
                    mainActivity.currentSpeedText.setOnClickListener(new SpeedToastClickListener(mainActivity));
                    mainActivity.cameraDistanceText.setOnClickListener(new MarkerDistanceClickListener(mainActivity, 0));
                    mainActivity.actionButton.setOnClickListener(new ActionClickListener3(mainActivity, 0));
                    // commentSheetButton and the sheet, author, avatar and context views below are
                    // not bound in this method, so they must already be set on the activity before
                    // run() or setOnClickListener throws NullPointerException.
                    mainActivity.commentSheetButton.setOnClickListener(new MultiActionClickListener(mainActivity, 0));
                    mainActivity.yesSheetButton.setOnClickListener(new MainSheetClickListener(mainActivity, 0));
                    mainActivity.noSheetButton.setOnClickListener(new MarkerModeClickListener(mainActivity, 0));
                    mainActivity.addCommentSheetButton.setOnClickListener(new ActionClickListener4(mainActivity, 1));
                    mainActivity.menuSheetButton.setOnClickListener(new ClickDispatcher(mainActivity, 1));
                    mainActivity.shareSheetButton.setOnClickListener(new ShareLinkClickListener(mainActivity, 1));
                    mainActivity.sheetAuthorText.setOnClickListener(new CommentOrMainClickListener(mainActivity, 1));
                    mainActivity.author1Text.setOnClickListener(new NavClickListener(mainActivity, 1));
                    mainActivity.author2Text.setOnClickListener(new CommentNicknameClickListener(mainActivity, 1));
                    mainActivity.author3Text.setOnClickListener(new CommentLikeClickListener(mainActivity, 1));
                    mainActivity.author4Text.setOnClickListener(new MultiActionClickListener2(mainActivity, 1));
                    mainActivity.author5Text.setOnClickListener(new ButtonClickListener(mainActivity, 0));
                    mainActivity.author6Text.setOnClickListener(new SwitchClickListener(mainActivity, 0));
                    mainActivity.author7Text.setOnClickListener(new MarkerComment7AuthorClickListener(mainActivity));
                    mainActivity.author8Text.setOnClickListener(new MainActionClick(mainActivity));
                    mainActivity.author9Text.setOnClickListener(new MainActionClick2(mainActivity));
                    mainActivity.author10Text.setOnClickListener(new MainActionClick3(mainActivity));
                    mainActivity.avatar1Image.setOnClickListener(new NavClickListener(mainActivity, 1));
                    mainActivity.avatar2Image.setOnClickListener(new MarkerComment2AvatarClickListener(mainActivity));
                    mainActivity.avatar3Image.setOnClickListener(new MarkerComment3AvatarClickListener(mainActivity));
                    mainActivity.avatar4Image.setOnClickListener(new MarkerComment4AvatarClickListener(mainActivity));
                    mainActivity.avatar5Image.setOnClickListener(new MarkerComment5AvatarClickListener(mainActivity));
                    mainActivity.avatar6Image.setOnClickListener(new MainOrPrivacyClickListener(mainActivity, 0));
                    mainActivity.avatar7Image.setOnClickListener(new ActionClickListener(mainActivity, 0));
                    mainActivity.avatar8Image.setOnClickListener(new MarkerComment8AvatarClickListener(mainActivity));
                    mainActivity.avatar9Image.setOnClickListener(new MainOrSupportClickListener(mainActivity, 0));
                    mainActivity.avatar10Image.setOnClickListener(new MarkerComment10AvatarClickListener(mainActivity));
                    mainActivity.context1Button.setOnClickListener(new MarkerComment1DeleteClickListener(mainActivity));
                    mainActivity.context2Button.setOnClickListener(new MarkerComment2DeleteClickListener(mainActivity));
                    mainActivity.context3Button.setOnClickListener(new MarkerComment3DeleteClickListener(mainActivity));
                    mainActivity.context4Button.setOnClickListener(new ActionClickListener2(mainActivity, 0));
                    mainActivity.context5Button.setOnClickListener(new MainDialogClick(mainActivity, 0));
                    mainActivity.context6Button.setOnClickListener(new MediaClickListener(mainActivity, 0));
                    mainActivity.context7Button.setOnClickListener(new ToggleClickListener(mainActivity, 1));
                    mainActivity.context8Button.setOnClickListener(new FilterDialogClickListener(mainActivity, 1));
                    mainActivity.context9Button.setOnClickListener(new MapTiltClickListener(mainActivity, 1));
                    mainActivity.context10Button.setOnClickListener(new MedalClickListener(mainActivity, 1));
                    // runOnUiThread runs the runnable immediately when called on the UI thread and
                    // otherwise queues it there.
                    mainActivity.runOnUiThread(new ViewSetupRunnable(mainActivity, 0));
                }
                // Queued even when the activity is finishing, unlike the listener block above.
                mainActivity.runOnUiThread(new DelayedLayoutRunnable(mainActivity, 0));
                // Speech engine setup is skipped entirely for a finishing activity.
                if (!mainActivity.isFinishing()) {
                    // The engine is probed by its package name. If it is not installed,
                    // showNoTtsDialog runs instead and this path creates no speech object.
                    boolean ttsInstalled = false;
                    PackageManager pm = mainActivity.getPackageManager();
                    try {
                        // getPackageInfo throws NameNotFoundException for a package that is not
                        // installed, which leaves ttsInstalled false. Flags 0 asks for no extra
                        // package details.
                        pm.getPackageInfo("com.google.android.tts", 0);
                        ttsInstalled = true;
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                    if (ttsInstalled) {
                        // The engine package is passed explicitly, so this binds only to that
                        // engine. TtsInitListener receives the initialization status
                        // asynchronously, so speech is not ready when this line returns.
                        mainActivity.speech = new TextToSpeech(mainActivity, new TtsInitListener(mainActivity), "com.google.android.tts");
                    } else {
                        mainActivity.showNoTtsDialog();
                    }
                }
                // Runs last on every main-screen path, including a finishing activity, after
                // preferences, views and audio have been set up.
                mainActivity.finishSetup();
                return;
        }
    }
}
