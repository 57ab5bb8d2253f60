/*
 * Adds one downloaded message to the message screen's shared static list and refreshes the list
 * view. It turns server-relative seconds into a device time and builds a label in one of three
 * forms: today at, yesterday at, or day and month at a time. It puts the row at the top or the
 * bottom according to the activity's upOrDown mode. It runs once per message of a batch, and index
 * and totalCount let the first and last runs record message id bounds, restore the scroll position
 * and clear the loading flag.
 */
package app.listeners;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

public final class MessageInsertRunnable implements Runnable {
    public final Message_Activity activity;
    public final String senderName;
    public final String messageText;
    public final String messageId;
    public final long userId;
    public final long serverTimeSeconds;
    public final long messageTimeSeconds;
    public final int likeCount;
    public final int commentCount;
    public final int repostCount;
    public final int hasImage;
    /**
     * Position of this message within its batch, from 0 to totalCount - 1.
     */
    public final int index;
    public final int totalCount;

    public MessageInsertRunnable(Message_Activity activity, long serverTimeSeconds, long messageTimeSeconds, String senderName, String messageText, String messageId, long userId, int likeCount, int commentCount, int repostCount, int hasImage, int index, int totalCount) {
        this.activity = activity;
        this.serverTimeSeconds = serverTimeSeconds;
        this.messageTimeSeconds = messageTimeSeconds;
        this.senderName = senderName;
        this.messageText = messageText;
        this.messageId = messageId;
        this.userId = userId;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.repostCount = repostCount;
        this.hasImage = hasImage;
        this.index = index;
        this.totalCount = totalCount;
    }
    @Override
    public final void run() {
        long messageTimeMillis = messageTimeSeconds * 1000;
        // Shifts the message time by the gap between the device and server clocks: with server
        // time 1000 s, message time 900 s and device time N ms, the result is N - 100000 ms, which
        // is 100 s ago on the device clock.
        long messageMillis = (System.currentTimeMillis() - (serverTimeSeconds * 1000)) + messageTimeMillis;
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        String today = dayFormat.format(System.currentTimeMillis());
        String messageDay = dayFormat.format(messageMillis);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        String time = timeFormat.format(messageMillis);
        String date = dateFormat.format(messageMillis);
        // Messages under two days old (172800000 ms) get today at when their day of month equals
        // today's, and yesterday at when it equals yesterday's; otherwise, and for all older
        // messages, the label is the dd MMMM date followed by at and the HH:mm time.
        String dateText = (System.currentTimeMillis() - messageMillis) < (1000 * 60 * 60 * 24 * 2) ? (Integer.parseInt(today) == Integer.parseInt(messageDay) ? activity.getResources().getString(R.string.today_at) + " " + time : (dayFormat.format(yesterday.getTime()).equals(messageDay) ? activity.getResources().getString(R.string.yesterday_at) + " " + time : date + " " + activity.getResources().getString(R.string.at) + " " + time)) : (date + " " + activity.getResources().getString(R.string.at) + " " + time);
        // Modes 0 and 1 insert at position 0, so later messages of a batch end up above earlier
        // ones; mode 2 appends at the end.
        if (activity.upOrDown == 0) {
            Message_Activity.messages.add(0, new Message_Activity.Message(dateText, activity.displayName(senderName), messageText, messageId, userId, String.valueOf(userId), likeCount, commentCount, repostCount, hasImage));
            // The adapter is reassigned after every insert, which redraws the list from the shared
            // messages.
            activity.messageList.setAdapter(activity.adapter);
        } else if (activity.upOrDown == 1) {
            Message_Activity.messages.add(0, new Message_Activity.Message(dateText, activity.displayName(senderName), messageText, messageId, userId, String.valueOf(userId), likeCount, commentCount, repostCount, hasImage));
            activity.messageList.setAdapter(activity.adapter);
        } else if (activity.upOrDown == 2) {
            if (index == 0) {
                // On the first message of an appending batch, stores the first visible row plus
                // one as the place to return to once the batch is in.
                int position = (activity.messageList.getFirstVisiblePosition() + 1);
                activity.savedPosition = position;
            }
            Message_Activity.messages.add(Message_Activity.messages.size(), new Message_Activity.Message(dateText, activity.displayName(senderName), messageText, messageId, userId, String.valueOf(userId), likeCount, commentCount, repostCount, hasImage));
            activity.messageList.setAdapter(activity.adapter);
            if (index == (totalCount - 1)) {
                // After the last message of the batch, the list moves back to that saved position.
                activity.messageList.setSelection(activity.savedPosition);
            }
        }
        // endMessage takes the first message id of a batch except in mode 1, and startMessage
        // takes the last id except in mode 2; Integer.parseInt throws NumberFormatException if the
        // id is not numeric.
        if (activity.upOrDown != 1) {
            if (index == 0) {
                activity.endMessage = Integer.parseInt(messageId);
            }
        }
        if (activity.upOrDown != 2) {
            if (index == (totalCount - 1)) {
                activity.startMessage = Integer.parseInt(messageId);
            }
        }
        if (index == (totalCount - 1)) {
            // The batch counts as fully loaded only after its last message is inserted.
            activity.messageListLoad = false;
        }
    }
}
