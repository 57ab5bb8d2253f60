/*
 * Receives the image picker's result on the new-message screen and turns the picked content URI
 * into a file path through the media store. If the extension is a supported image type and the
 * file exists, it marks an image as attached and loads a preview with Picasso. An unsupported
 * extension or a path that cannot be resolved shows the unsupported-format message. Cancelled
 * picks are ignored.
 */
package app.listeners;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import tat.example.ildar.seer.New_Message_Activity;
import tat.example.ildar.seer.R;

public final class ImagePickResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final New_Message_Activity activity;

    public ImagePickResultCallback(New_Message_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onActivityResult(Object resultObject) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) resultObject;

        // Any result other than RESULT_OK, such as a cancelled pick, leaves the activity
        // unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Get the url from data
            try {
                Uri selectedImageUri = result.getData().getData();
                // Get the path from the Uri
                String path;
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // try-with-resources closes the cursor even when the column lookup throws.
                try (Cursor cursor = activity.getContentResolver().query(selectedImageUri, filePathColumn, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException when the DATA
                        // column is absent, and the catch below treats that as no path.
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    } else {
                        path = null;
                    }
                } catch (IllegalArgumentException e) {
                    path = null;
                }
                // imagePath is set even when it is null; substring then throws
                // NullPointerException, which the outer catch turns into the unsupported-format
                // message.
                activity.imagePath = path;
                // The extension is the text after the last dot, so pic.jpeg gives jpeg; a path
                // with no dot gives the whole path, because lastIndexOf returns -1 and -1 + 1 is
                // 0.
                String fileType = path.substring(path.lastIndexOf(".") + 1);
                // Matching is case-sensitive against six lowercase extensions.
                if (fileType.equals("img") || fileType.equals("jpg") || fileType.equals("jpeg") || fileType.equals("gif") || fileType.equals("png") || fileType.equals("bmp")) {
                    File imagefile = new File(activity.imagePath);
                    // If the file is missing, imageAttached stays unchanged and nothing is shown.
                    if (imagefile.exists()) {
                        activity.imageAttached = true;
                        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(activity).load(imagefile);
                        request.placeholder(R.drawable.empty);
                        // R.drawable.empty shows while loading, and ImagePreviewCallback receives
                        // Picasso's success or error for the load into loadImageView.
                        request.into(activity.loadImageView, new ImagePreviewCallback(activity));
                    }
                } else {
                    activity.showMessage(activity.getResources().getString(R.string.image_not_support_format));
                }
            } catch (NullPointerException e) {
                // No image or no readable path
                activity.showMessage(activity.getResources().getString(R.string.image_not_support_format));
            }
        }
    }
}
