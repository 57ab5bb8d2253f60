package app.listeners;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.R;

public final class AvatarDeletedRunnable implements Runnable {
    public final tat.example.ildar.seer.ProfileRefreshCallback holder;

    public AvatarDeletedRunnable(tat.example.ildar.seer.ProfileRefreshCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.owner.activity.avatarView.setImageResource(R.drawable.empty);
        holder.owner.activity.avatarView.setBackgroundResource(R.drawable.empty_avatar);
        My_Profile_Activity activity = holder.owner.activity;
        activity.showMessage(activity.getResources().getString(R.string.avatar_deleted_text));
        holder.owner.activity.avatarState = 0;
    }
}
