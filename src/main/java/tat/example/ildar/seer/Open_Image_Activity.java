/*
 * Shows one image, taken from the "image_url" intent extra, with a spinner until Picasso finishes,
 * and adds pinch zoom once the image has loaded. The system back action calls playClickSound and
 * then finishes. playClickSound plays a short click from a SoundPool only while soundEnabled is
 * true, and the pool is released in onDestroy.
 */
package tat.example.ildar.seer;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import app.listeners.ActionClickListener3;
import app.listeners.MultiActionClickListener;
import app.listeners.OpenImageSoundLoadListener;

import androidx.appcompat.app.AppCompatActivity;
import uk.co.senab.photoview.PhotoViewAttacher;

public class Open_Image_Activity extends AppCompatActivity {
    public static final int NO_LOOP = 0;
    public ProgressBar progressBar;
    /**
     * Defaults to false, so no click plays until it is set to true.
     */
    public boolean soundEnabled;
    public int clickSoundId;
    public SoundPool soundPool;

    public ImageView imageView;
    @Override
    public void onBackPressed() {
        playClickSound();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_image_activity);
        // Keeps the display awake while the image is viewed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Button backButton =(Button)findViewById(R.id.buttonBack);
        imageView =
                (ImageView)findViewById(R.id.imageView);
        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new OpenImageSoundLoadListener(this));
        // Loading is asynchronous: OpenImageSoundLoadListener is told when it completes, and play
        // uses the returned id.
        clickSoundId = soundPool.load(this, R.raw.click, 1);


        Intent i = getIntent();
        String url = i.getStringExtra("image_url");

        Button reportButton = (Button) findViewById(R.id.report);

        backButton.setOnClickListener(new ActionClickListener3(this,2));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // Caches are skipped both ways, so each opening downloads the image again; both callbacks
        // hide the spinner.
        Picasso.with(this)
                .load(url)
                .placeholder(R.drawable.empty)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .into(imageView,
                        new Callback() {
                            @Override
                            public void onError() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onSuccess() {
                                // Attached only on success, so it works on the loaded drawable;
                                // after an error no zoom is added.
                                PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView);
                                photoViewAttacher.update();
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        });

        reportButton.setOnClickListener(new MultiActionClickListener(this,2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the pool's native resources; the pool can't play after this.
        soundPool.release();
    }

    public final void playClickSound() {
        if (soundEnabled) {
            // Plays once (loop count NO_LOOP = 0) at 0.12 volume on both channels and
            // normal rate. Nothing plays unless soundEnabled is true.
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, NO_LOOP, 1.0f);
        }
    }
}
