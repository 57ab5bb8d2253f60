package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import tat.example.ildar.seer.Terms_Of_Use_Activity;

/** Mark terms as accepted and hide button. */
public final class TermsAcceptClick implements View.OnClickListener {
  public final Terms_Of_Use_Activity terms;
  public final Button button;

  public TermsAcceptClick(Terms_Of_Use_Activity terms, Button button) {
    this.terms = terms;
    this.button = button;
  }

  @Override
  public final void onClick(View v) {
    SharedPreferences.Editor prefsEditor = terms.prefs.edit();
    prefsEditor.putInt("termsofuse", 1);
    // apply() returns before the disk write finishes. Later reads of the same preferences already
    // see 1.
    prefsEditor.apply();
    // GONE, so the button also gives up its space.
    button.setVisibility(View.GONE);
  }
}
