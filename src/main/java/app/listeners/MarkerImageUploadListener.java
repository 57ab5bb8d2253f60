package app.listeners;

import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;

import network.RequestHelper;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.ResultCallback;
import util.Uuids;

import x3.nm2;

public final class MarkerImageUploadListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public MarkerImageUploadListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Main_Activity act = activity;
        Main_Activity.AvatarHolder callback = act.new AvatarHolder();
        // The compressed file is what gets sent; imagePath only supplies the extension.
        File imageFile = act.saveCompressedImage(act.imagePath, true);
        String path = act.imagePath;
        // The extension is whatever follows the last dot. For example, "/pics/a.jpg" gives "jpg",
        // so fileName is imageName + ".jpg". A path with no dot yields the whole path.
        String extension = path.substring(path.lastIndexOf(".") + 1);
        String fileName = act.imageName + "." + extension;

        String boundary = Uuids.random("UUID.randomUUID().toString()");
        l8.h_2 boundaryBytes = l8.h_2.x.b(boundary);
        z7.u_2 defaultType = z7.v_2.f;

        ArrayList parts = new ArrayList<>();
        z7.u_2 formType = z7.v_2.g;
        if (!nm2.a(formType.b, "multipart")) {
            String message = "multipart != " + formType;
            throw new IllegalArgumentException(message);
        }
        parts.add(z7.v_2.c_2.a("image", fileName, z7.b0_2.c(imageFile, z7.u_2.b("image/*"))));
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        z7.v_2 requestBody = new z7.v_2(boundaryBytes, formType, a8.c_2.v(parts));
        z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
        z7.y_2 request = RequestHelper.buildRequest(new StringBuilder(), act.serverUrl, "markers/upload_small_image.php", requestBuilder, requestBody);
        z7.d_2 call = callback.client.a(request);
        call.e(new ResultCallback(callback));
    }
}
