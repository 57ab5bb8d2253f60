package app.listeners;

public final class BannerHideRunnable implements Runnable {
    public final tat.example.ildar.seer.OtherProfileCallback holder;
    public BannerHideRunnable(tat.example.ildar.seer.OtherProfileCallback h) { this.holder = h; }
    @Override public final void run() {
        // INVISIBLE keeps the bar's layout space. Both owner links must be non-null.
        holder.owner.owner.progressBar.setVisibility(android.view.View.INVISIBLE);
    }
}
