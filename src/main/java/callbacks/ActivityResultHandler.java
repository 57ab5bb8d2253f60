/*
 * Turns the picker's content URI into a file path through the media store's DATA column. It checks
 * the extension and that the file exists before opening Main_Activity's preview, and shows the
 * unsupported-format message otherwise. A result other than RESULT_OK does nothing.
 */
package callbacks;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Result of Main_Activity.resultLauncher (the image picked for the opened marker): the path goes to imagePath
 * and the preview dialog showImageSelectDialog() opens (as ImagePickResultCallback does for New_Message_Activity).
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final Main_Activity activity;

    public ActivityResultHandler(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                Uri selectedImageUri = result.getData().getData();
                String path;
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // try-with-resources closes the cursor. A provider without the DATA column makes
                // getColumnIndexOrThrow throw IllegalArgumentException, which gives a null path,
                // as an empty cursor does.
                try (Cursor cursor = activity.getContentResolver().query(selectedImageUri, filePathColumn, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    } else {
                        path = null;
                    }
                } catch (IllegalArgumentException e) {
                    path = null;
                }
                // Stored before the checks below, so a rejected pick still replaces the previous
                // path, possibly with null.
                activity.imagePath = path;
                // The extension is the text after the last dot, so /sdcard/a.b.jpg gives jpg. With
                // no dot, lastIndexOf is -1 and the whole path is taken. A null path throws here
                // and reaches the outer catch.
                String fileType = path.substring(path.lastIndexOf(".") + 1);
                if (fileType.equals("img") || fileType.equals("jpg") || fileType.equals("jpeg") || fileType.equals("gif") || fileType.equals("png") || fileType.equals("bmp")) {
                    // A matching extension whose file is missing ends here with no message.
                    if (new File(activity.imagePath).exists()) {
                        activity.showImageSelectDialog();
                    }
                } else {
                    activity.showMessageOnUi(activity.getResources().getString(R.string.image_not_support_format));
                }
            } catch (NullPointerException e) {
                // No image or no readable path
                activity.showMessageOnUi(activity.getResources().getString(R.string.image_not_support_format));
            }
        }
    }
}
