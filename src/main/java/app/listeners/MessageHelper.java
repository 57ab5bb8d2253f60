/*
 * Two static helpers. One sets a multipart builder's type and adds the comment screen's user id
 * under the given field name. The other appends some text and then a string resource to a builder.
 */
package app.listeners;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;

public final class MessageHelper {
    public static void addRequestParam(okhttp3.MultipartBody.Builder builder, okhttp3.MediaType mediaType, Comment_Activity activity, String name) {
        builder.setType(mediaType);
        builder.addFormDataPart(name, activity.computeUserId());
    }

    public static String appendResourceString(java.lang.StringBuilder builder, String text, Main_Activity activity, int resId) {
        builder.append(text);
        builder.append(activity.getResources().getString(resId));
        // Returns everything in the builder, including anything it held before this call, not only
        // the two appended parts.
        return builder.toString();
    }
}
