package app.listeners;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;

public final class MessageHelper {
    public static void addRequestParam(z7.v_2.a_2 builder, z7.u_2 mediaType, Comment_Activity activity, String name) {
        builder.c(mediaType);
        builder.a(name, activity.computeUserId());
    }

    public static String appendResourceString(java.lang.StringBuilder builder, String text, Main_Activity activity, int resId) {
        builder.append(text);
        builder.append(activity.getResources().getString(resId));
        return builder.toString();
    }
}
