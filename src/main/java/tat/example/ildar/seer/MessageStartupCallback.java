package tat.example.ildar.seer;

public class MessageStartupCallback extends q2.k_2 {
    public final Message_Activity.StartupHolder owner;

    public MessageStartupCallback(Message_Activity.StartupHolder owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.activity.rewardedAd = null;
        // Reloads unless the user is both premium and VIP; either flag alone still loads an ad.
        if (!owner.activity.isPremium || !owner.activity.isVip) {
            owner.activity.loadRewardedAd();
        }
    }

    @Override
    public void b(q2.a_2 aError) {
    }

    @Override
    public void c() {
    }
}
