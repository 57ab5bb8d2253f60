/*
 * Runnable that shows a text in the pay screen's benefits view and hides the progress bar.
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Pay_Activity;

/** Sets the given text and hides the progress bar. */
public final class PayTextTask implements Runnable {

    public final Pay_Activity activity;
    public final String text;

    public PayTextTask(Pay_Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // hideViews runs before the text is set, and the progress bar is hidden last.
        activity.hideViews();
        activity.benefitsView.setText(text);
        activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
