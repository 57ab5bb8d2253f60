package tat.example.ildar.seer;

import android.widget.AbsListView;

public class MessageListScrollListener implements AbsListView.OnScrollListener {
    public final Message_Activity activity;

    public MessageListScrollListener(Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Request more messages once the list is scrolled far enough
        if (totalItemCount > 29 && firstVisibleItem > (totalItemCount > 30 ? 11 + (totalItemCount - 30) : 11)) {
            // Reached once the list has at least 30 rows and the first visible index exceeds
            // max(11, total − 19), e.g. above 31 for 50 rows; loading also needs messageListLoad
            // false and remainingCount non-zero.
            if (!activity.messageListLoad && activity.remainingCount != 0) {
                activity.upOrDown = 2;
                Message_Activity.MessageLoader.loadMessages(activity.new MessageLoader());
            }
        }
    }
}
