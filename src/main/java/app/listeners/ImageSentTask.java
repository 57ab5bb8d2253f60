/*
 * Runs after an image upload. It reaches the main activity through the callback's owning loader,
 * hides that loader's progress dialog, points the marker icon at the server image, and confirms
 * with a short toast.
 */
package app.listeners;

import android.widget.Toast;

import com.squareup.picasso.Picasso;

import tat.example.ildar.seer.MainImageSendCallback;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/** Hides the progress, reloads the marker thumbnail and confirms that the image was sent. */
public final class ImageSentTask implements Runnable {
  public final MainImageSendCallback task;

  public ImageSentTask(MainImageSendCallback task) {
    this.task = task;
  }

  @Override
  public final void run() {
    Main_Activity.ImageLoader loader = task.owner;
    Main_Activity.dismissProgressOnUiThread(loader.mainActivity, loader.progressDialog);
    Main_Activity activity = task.owner.mainActivity;
    activity.markerIconMode = 1;
    // The add_camera drawable shows until serverUrl + images/marker/small/<markerId>.jpg loads
    // into iconImage. With a null callback, success and failure are not handled.
    Picasso
        .with(activity)
        .load(activity.serverUrl + "images/marker/small/" + activity.markerId + ".jpg")
        .placeholder(R.drawable.add_camera)
        .into(activity.iconImage, null);
    activity.isCameraFollowing = true;
    Toast.makeText(task.owner.mainActivity, R.string.image_has_been_sended, Toast.LENGTH_SHORT).show();
  }
}
