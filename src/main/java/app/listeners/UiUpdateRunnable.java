/*
 * Does one of three UI jobs, chosen by mode, on a target held as a plain Object. The longest job
 * parses the JSON array in Tech_Activity.replyText and copies up to ten user messages and ten
 * admin messages into fixed text views. It uses only the first array element and skips empty
 * strings. It is a Runnable and touches views, so it is meant to run on the UI thread.
 */
package app.listeners;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.ProfileLoadCallback;
import tat.example.ildar.seer.TechStatusCallback;
import tat.example.ildar.seer.Tech_Activity;

/**
 * mode 0 finishes a Comment_Activity, 1 hides the progress bar reached through a
 * ProfileLoadCallback, and any other value fills Tech_Activity rows from a TechStatusCallback.
 * target must match the mode's cast.
 */
public final class UiUpdateRunnable implements Runnable {
    public final Object target;
    public final int mode;
    /**
     * No type check is made here. A target of the wrong type throws ClassCastException only when
     * run executes.
     */
    public UiUpdateRunnable(Object t, int m) { this.target = t; this.mode = m; }
    @Override public final void run() {
        switch (mode) {
            case 0:
                ((Comment_Activity) target).finish();
                break;
            case 1:
                ProfileLoadCallback upd = (ProfileLoadCallback) target;
                // This reaches the progress bar through the callback's owner and then its
                // activity, so both links must be non-null when it runs.
                upd.owner.activity.progressBar.setVisibility(android.view.View.INVISIBLE);
                break;
            default:
                TechStatusCallback cb = (TechStatusCallback) target;
                // All the data comes from the activity's replyText, not from the callback itself,
                // so replyText must be set before this runs.
                Tech_Activity act = cb.host.activity;
                String userIdText = act.replyText;
                try {
                    // A null replyText throws NullPointerException, which the JSONException
                    // handler below does not catch.
                    Objects.requireNonNull(userIdText);
                    // Malformed text, or a top-level object instead of an array, throws
                    // JSONException. This is caught, and no row is changed.
                    JSONArray jsonArray = new JSONArray(new JSONTokener(userIdText));
                    // An empty array changes no views. Only index 0 is read, and any later
                    // elements are ignored.
                    if (jsonArray.length() != 0) {
                        JSONObject json = jsonArray.getJSONObject(0);
                        // All twenty keys are read before any view is set. If even one key is
                        // missing, getString throws, so no row is filled rather than just some of
                        // them.
                        String textUs1 = json.getString("us1");
                        String textUs2 = json.getString("us2");
                        String textUs3 = json.getString("us3");
                        String textUs4 = json.getString("us4");
                        String textUs5 = json.getString("us5");
                        String textUs6 = json.getString("us6");
                        String textUs7 = json.getString("us7");
                        String textUs8 = json.getString("us8");
                        String textUs9 = json.getString("us9");
                        String textUs10 = json.getString("us10");
                        String textAd1 = json.getString("adm1");
                        String textAd2 = json.getString("adm2");
                        String textAd3 = json.getString("adm3");
                        String textAd4 = json.getString("adm4");
                        String textAd5 = json.getString("adm5");
                        String textAd6 = json.getString("adm6");
                        String textAd7 = json.getString("adm7");
                        String textAd8 = json.getString("adm8");
                        String textAd9 = json.getString("adm9");
                        String textAd10 = json.getString("adm10");
                        // Rows are filled in pairs, user then admin, from 1 to 10. An empty string
                        // leaves that view's text as it was.
                        if (!textUs1.equals("")) {
                            // User rows join the name and the text with a space. For example, the
                            // name "Ann" and the text "hi" give "Ann hi".
                            String message = act.userName + " " + textUs1;
                            act.user1TextView.setText(message);
                        }
                        if (!textAd1.equals("")) {
                            // Admin rows join supportTitle and the text with no separator. Any
                            // spacing must therefore already be part of supportTitle.
                            String message = act.supportTitle + textAd1;
                            act.admin1TextView.setText(message);
                        }
                        if (!textUs2.equals("")) {
                            String message = act.userName + " " + textUs2;
                            act.user2TextView.setText(message);
                        }
                        if (!textAd2.equals("")) {
                            String message = act.supportTitle + textAd2;
                            act.admin2TextView.setText(message);
                        }
                        if (!textUs3.equals("")) {
                            String message = act.userName + " " + textUs3;
                            act.user3TextView.setText(message);
                        }
                        if (!textAd3.equals("")) {
                            String message = act.supportTitle + textAd3;
                            act.admin3TextView.setText(message);
                        }
                        if (!textUs4.equals("")) {
                            String message = act.userName + " " + textUs4;
                            act.user4TextView.setText(message);
                        }
                        if (!textAd4.equals("")) {
                            String message = act.supportTitle + textAd4;
                            act.admin4TextView.setText(message);
                        }
                        if (!textUs5.equals("")) {
                            String message = act.userName + " " + textUs5;
                            act.user5TextView.setText(message);
                        }
                        if (!textAd5.equals("")) {
                            String message = act.supportTitle + textAd5;
                            act.admin5TextView.setText(message);
                        }
                        if (!textUs6.equals("")) {
                            String message = act.userName + " " + textUs6;
                            act.user6TextView.setText(message);
                        }
                        if (!textAd6.equals("")) {
                            String message = act.supportTitle + textAd6;
                            act.admin6TextView.setText(message);
                        }
                        if (!textUs7.equals("")) {
                            String message = act.userName + " " + textUs7;
                            act.user7TextView.setText(message);
                        }
                        if (!textAd7.equals("")) {
                            String message = act.supportTitle + textAd7;
                            act.admin7TextView.setText(message);
                        }
                        if (!textUs8.equals("")) {
                            String message = act.userName + " " + textUs8;
                            act.user8TextView.setText(message);
                        }
                        if (!textAd8.equals("")) {
                            String message = act.supportTitle + textAd8;
                            act.admin8TextView.setText(message);
                        }
                        if (!textUs9.equals("")) {
                            String message = act.userName + " " + textUs9;
                            act.user9TextView.setText(message);
                        }
                        if (!textAd9.equals("")) {
                            String message = act.supportTitle + textAd9;
                            act.admin9TextView.setText(message);
                        }
                        if (!textUs10.equals("")) {
                            String message = act.userName + " " + textUs10;
                            act.user10TextView.setText(message);
                        }
                        if (!textAd10.equals("")) {
                            String message = act.supportTitle + textAd10;
                            act.admin10TextView.setText(message);
                            // This break leaves the switch at the same point the break after the
                            // try would, so both paths end the same way.
                            break;
                        }
                    }
                } catch (JSONException e) {
                    // The error is only printed, so a bad reply leaves the screen with whatever
                    // text it had before.
                    e.printStackTrace();
                }
                break;
        }
    }
}
