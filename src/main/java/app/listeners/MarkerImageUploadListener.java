/*
 * Uploads the picked marker image when its dialog button is clicked. It saves a compressed copy of
 * the file at imagePath and builds a one-part multipart/form-data body under the field "image". It
 * then posts the body asynchronously to markers/upload_small_image.php on serverUrl.
 * SmallImageUploadCallback gets the response and the same SmallImageHolder whose client sends the
 * request.
 */
package app.listeners;

import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.SmallImageUploadCallback;
import java.util.UUID;


public final class MarkerImageUploadListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public MarkerImageUploadListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Main_Activity.SmallImageHolder holder = activity.new SmallImageHolder();
        File imageFile = activity.saveCompressedImage(activity.imagePath, true);
        String path = activity.imagePath;
        // The extension is whatever follows the last dot, so "/sdcard/pic.jpg" with imageName "42"
        // gives the upload name "42.jpg". A path with no dot makes lastIndexOf return -1, and the
        // whole path becomes the extension.
        String extension = path.substring(path.lastIndexOf(".") + 1);
        String fileName = activity.imageName + "." + extension;

        // Each upload uses a fresh random UUID as its multipart boundary.
        String boundary = UUID.randomUUID().toString();
        okio.ByteString boundaryBytes = okio.ByteString.encodeUtf8(boundary);
        okhttp3.MediaType defaultType = okhttp3.MultipartBody.MIXED;

        ArrayList parts = new ArrayList<>();
        okhttp3.MediaType formType = okhttp3.MultipartBody.FORM;
        if (!formType.type().equals("multipart")) {
            String message = "multipart != " + formType;
            throw new IllegalArgumentException(message);
        }
        // The body is the compressed file returned above, not the original at imagePath; only the
        // name comes from the original path.
        parts.add(okhttp3.MultipartBody.Part.createFormData("image", fileName, okhttp3.RequestBody.create(imageFile, okhttp3.MediaType.get("image/*"))));
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        okhttp3.MultipartBody requestBody = new okhttp3.MultipartBody.Builder(boundaryBytes.utf8()).setType(formType).addPart((okhttp3.MultipartBody.Part) parts.get(0)).build();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        okhttp3.Request request = requestBuilder.url(activity.serverUrl + "markers/upload_small_image.php").post(requestBody).build();
        okhttp3.Call call = holder.client.newCall(request);
        call.enqueue(new SmallImageUploadCallback(holder));
    }
}
