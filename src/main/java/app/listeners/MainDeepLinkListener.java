package app.listeners;

import android.net.Uri;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import tat.example.ildar.seer.Main_Activity;

/** Reads the message or marker parameters from an incoming deep link. */
public final class MainDeepLinkListener implements OnSuccessListener {
  public final Main_Activity activity;

  public MainDeepLinkListener(Main_Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object data) {
    PendingDynamicLinkData linkData = (PendingDynamicLinkData) data;
    // Stays null if the link data or its link is missing. In that case the
    // method does nothing.
    Uri deepLink = null;
    if (linkData != null) {
      Uri link = linkData.getLink();
      if (link != null) {
        String uriString = link.toString();
        if (uriString != null) {
          deepLink = Uri.parse(uriString);
        }
      }
    }
    if (deepLink != null) {
      // msgid is checked before posid, so a link containing both is handled as a message link.
      if (deepLink.getSchemeSpecificPart().contains("msgid")) {
        if (deepLink.getSchemeSpecificPart().contains("&")) {
          String[] parameters = deepLink.getSchemeSpecificPart().split("&");
          // The id is read from the third "&" part by position, not by name. For "x&y&msgid=42"
          // the id is "42". With fewer than three parts the method returns.
          if (parameters.length <= 2) {
            return;
          }
          // The split limit of -1 keeps a trailing empty value, so "msgid=" gives an empty id, and
          // so does a part with no "=" at all. An empty id leaves the progress bar unchanged.
          activity.messageId = value(parameters[2]);
          if (!activity.messageId.equals("")) {
            activity.isCommentOpening = true;
            activity.progressBar.setVisibility(View.VISIBLE);
          }
        }
      } else if (deepLink.getSchemeSpecificPart().contains("posid")) {
        if (deepLink.getSchemeSpecificPart().contains("&")) {
          String[] parameters = deepLink.getSchemeSpecificPart().split("&");
          // At least five parts are needed. The third, fourth and fifth are read by position into
          // markerIdText, latitudeText and linkText.
          if (parameters.length <= 4) {
            return;
          }
          activity.markerIdText = value(parameters[2]);
          activity.latitudeText = value(parameters[3]);
          activity.linkText = value(parameters[4]);
          if (!activity.markerIdText.equals("")) {
            activity.isLoaded = true;
            activity.progressBar.setVisibility(View.VISIBLE);
          }
        }
      }
    }
  }

  /** The text after the first "=" of a "name=value" part, up to a second "="; empty without one. */
  private static String value(String part) {
    String[] pair = part.trim().split("=", -1);
    return pair.length > 1 ? pair[1].trim() : "";
  }
}
