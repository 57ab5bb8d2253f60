/*
 * Hides the other-profile progress bar, which it reaches through the callback's owner chain.
 */
package app.listeners;

public final class ProgressHideRunnable implements Runnable {
    public final tat.example.ildar.seer.OtherProfileCallback holder;
    public ProgressHideRunnable(tat.example.ildar.seer.OtherProfileCallback holder) { this.holder = holder; }
    @Override public final void run() {
        // The bar becomes INVISIBLE, not GONE, so it keeps its space in the layout.
        holder.owner.owner.progressBar.setVisibility(android.view.View.INVISIBLE);
    }
}
