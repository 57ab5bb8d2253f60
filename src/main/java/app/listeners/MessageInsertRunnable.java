package app.listeners;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

public final class MessageInsertRunnable implements Runnable {
    public final Message_Activity activity;
    public final String senderId;
    public final String messageText;
    public final String messageTime;
    public final long timestamp;
    public final long sentSeconds;
    public final long durationSeconds;
    public final int positionIndex;
    public final int viewType;
    public final int likeCount;
    public final int commentCount;
    public final int loadIndex;
    public final int totalCount;

    public MessageInsertRunnable(Message_Activity activity, long sentSeconds, long durationSeconds, String senderId, String messageText, String messageTime, long timestamp, int positionIndex, int viewType, int likeCount, int commentCount, int loadIndex, int totalCount) {
        this.activity = activity;
        this.sentSeconds = sentSeconds;
        this.durationSeconds = durationSeconds;
        this.senderId = senderId;
        this.messageText = messageText;
        this.messageTime = messageTime;
        this.timestamp = timestamp;
        this.positionIndex = positionIndex;
        this.viewType = viewType;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.loadIndex = loadIndex;
        this.totalCount = totalCount;
    }
    @Override
    public final void run() {
        Message_Activity activity = this.activity;
        long sentSeconds = this.sentSeconds;
        long durationSeconds = this.durationSeconds;
        String senderId = this.senderId;
        String messageText = this.messageText;
        String messageTime = this.messageTime;
        long timestamp = this.timestamp;
        int positionIndex = this.positionIndex;
        int viewType = this.viewType;
        int likeCount = this.likeCount;
        int commentCount = this.commentCount;
        int loadIndex = this.loadIndex;
        int totalCount = this.totalCount;
        long durationMillis = durationSeconds * 1000;
        long messageMillis = (System.currentTimeMillis() - (sentSeconds * 1000)) + durationMillis;
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        String today = dayFormat.format(System.currentTimeMillis());
        String messageDay = dayFormat.format(messageMillis);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        String time = timeFormat.format(messageMillis);
        String date = dateFormat.format(messageMillis);
        String dateText = (System.currentTimeMillis() - messageMillis) < (1000 * 60 * 60 * 24 * 2) ? (Integer.parseInt(today) == Integer.parseInt(messageDay) ? activity.getResources().getString(R.string.today_at) + " " + time : (dayFormat.format(yesterday.getTime()).equals(messageDay) ? activity.getResources().getString(R.string.yesterday_at) + " " + time : date + " " + activity.getResources().getString(R.string.at) + " " + time)) : (date + " " + activity.getResources().getString(R.string.at) + " " + time);
        if (activity.upOrDown == 0) {
            Message_Activity.messages.add(0, new Message_Activity.Message(dateText, activity.displayName(senderId), messageText, messageTime, timestamp, String.valueOf(timestamp), positionIndex, viewType, likeCount, commentCount));
            activity.messageList.setAdapter(activity.adapter);
        } else if (activity.upOrDown == 1) {
            Message_Activity.messages.add(0, new Message_Activity.Message(dateText, activity.displayName(senderId), messageText, messageTime, timestamp, String.valueOf(timestamp), positionIndex, viewType, likeCount, commentCount));
            activity.messageList.setAdapter(activity.adapter);
        } else if (activity.upOrDown == 2) {
            if (loadIndex == 0) {
                int position = (activity.messageList.getFirstVisiblePosition() + 1);
                activity.savedPosition = position;
            }
            Message_Activity.messages.add(Message_Activity.messages.size(), new Message_Activity.Message(dateText, activity.displayName(senderId), messageText, messageTime, timestamp, String.valueOf(timestamp), positionIndex, viewType, likeCount, commentCount));
            activity.messageList.setAdapter(activity.adapter);
            if (loadIndex == (totalCount - 1)) {
                activity.messageList.setSelection(activity.savedPosition);
            }
        }
        if (activity.upOrDown != 1) {
            if (loadIndex == 0) {
                activity.endMessage = Integer.parseInt(messageTime);
            }
        }
        if (activity.upOrDown != 2) {
            if (loadIndex == (totalCount - 1)) {
                activity.startMessage = Integer.parseInt(messageTime);
            }
        }
        if (loadIndex == (totalCount - 1)) {
            activity.messageListLoad = false;
        }
    }
}
