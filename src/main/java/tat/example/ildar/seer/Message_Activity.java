package tat.example.ildar.seer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.listeners.ActionClickListener;
import app.listeners.ActivityOpenListener;
import app.listeners.ActivityRefreshRunnable;
import app.listeners.DelayedLayoutRunnable;
import app.listeners.DismissDialogListener;
import app.listeners.LikeClickListener;
import app.listeners.ListItemClickListener;
import app.listeners.MessageCommentOpenClickListener;
import app.listeners.MessageDeleteOrReportListener;
import app.listeners.MessageItemActionListener;
import app.listeners.MessageItemClickListener;
import app.listeners.MessageMenuClickListener;
import app.listeners.MessageSoundLoadListener;
import app.listeners.NoOpDialogClickListener2;
import app.listeners.PayCheckOrClearMessagesRunnable;
import app.listeners.PayResultCallback;
import app.listeners.SeekBarListener;
import app.listeners.ShareLinkListener;
import app.listeners.TermsCheckClickListener;
import app.listeners.TermsOpenClickListener;
import app.listeners.MessageToastRunnable;
import app.listeners.VipTabListener;

import adreward.RewardListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import helpers.MessageShareRunnable;
import okhttp3.MultipartBody;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Callback;

public class Message_Activity extends AppCompatActivity {

    public Toast currentToast;
    public ListView messageList;
    public ProgressBar progressBar;
    public SharedPreferences prefs;
    public boolean reload = false;
    public boolean reloadAfterNewMessage = false;
    public boolean reloadLikes = false;
    public boolean dialogRequest = false;
    public boolean unlocked = false;
    public boolean soundLoaded = false;
    public int serverNumber;
    public boolean reloadBlocked = false;
    public Button addMessageChat;
    public int clickSoundId;
    public int own;
    public int sortMode;
    public String latitude;
    public String longitude;
    public int radius = 2;
    public int upOrDown = 0;
    public String userName = "";
    public int startMessage;
    public int endMessage;
    public long[] blockedUserIds;
    public int[] likedMessageIds;
    public boolean isPremium;
    public boolean isVip;
    public int vipInfo = 2;
    public boolean messageListUpdate = false;
    public boolean messageListLoad = false;
    public boolean flagK = false;
    public boolean flagL = false;
    public String selectedMessageId;
    public String messageId;
    public String extraText;
    public String extraValue;
    public String serverUrl;
    public String vipStatus = "0";
    public SeekBar radiusSeekBar;
    public TabLayout tabLayout;
    public androidx.activity.result.ActivityResultLauncher<Intent> resultLauncher;
    public RewardedAd rewardedAd;
    public SoundPool soundPool;
    public static final List<Message> messages = new ArrayList<>();
    public com.google.android.material.tabs.TabLayout.Tab allTab;
    public String responseText;
    public int remainingCount;
    public int savedPosition;
    public int pageOffset;
    public String sharedMessageId;
    public long sharedUserId;
    public boolean vipDialogShown;
    public boolean rangeDialogShown;
    public boolean rewardedAdRequested;
    public boolean payPromptHandled;
    public boolean reloadRequested;
    public boolean endReached;

    public static class Message {
        public final String time;
        public final String author;
        public final String text;
        public final String messageId;
        public final long userId;
        public final String avatarFile;
        public int likeCount;
        public final int comments;
        public final int reposts;
        public final int hasImage;

        public Message(String time, String author, String text, String messageId, long userId, String avatarFile, int likes, int comments, int reposts, int hasImage) {
            this.time = time;
            this.author = author;
            this.text = text;
            this.messageId = messageId;
            this.userId = userId;
            this.avatarFile = avatarFile;
            this.likeCount = likes;
            this.comments = comments;
            this.reposts = reposts;
            this.hasImage = hasImage;
        }
    }

    public ArrayAdapter<Message> adapter;

    public boolean showAgreement;

    public List<String> testDeviceIds = new ArrayList<>();

    public final boolean hasAcceptedTerms() {
        return prefs.contains("termsofuse") && prefs.getInt("termsofuse", 0) == 1;
    }

    public class ShareHolder {
        public OkHttpClient client = new OkHttpClient();
    }

    public class DeleteHolder {
        public OkHttpClient client = new OkHttpClient();
        public final Message_Activity activity = Message_Activity.this;
    }

    public class ShortLinkHolder {
        public OkHttpClient client = new OkHttpClient();
        public final Message_Activity activity = Message_Activity.this;
    }

    public class ReportHolder {
        public OkHttpClient client = new OkHttpClient();
        public final Message_Activity activity = Message_Activity.this;
    }

    public class UnlikeTask {
        public OkHttpClient client = new OkHttpClient();
    }

    public class LikeTask {
        public OkHttpClient client = new OkHttpClient();
    }

    public static void openProfile(Message_Activity activity, String userId) {
        if (userId.equals(activity.computeUserId())) {
            Intent intent = new Intent(activity, My_Profile_Activity.class);
            intent.putExtra("server", activity.serverNumber);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, Other_Profile_Activity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("server", activity.serverNumber);
            activity.startActivity(intent);
        }
    }

    public static void shareMessage(Message_Activity activity, String shortLink) {
        activity.runOnUiThread(new MessageShareRunnable(activity, shortLink, 2));
    }

    public static void refreshMessages(Message_Activity activity) {
        activity.runOnUiThread(new PayCheckOrClearMessagesRunnable(activity, 1));
    }

    public static boolean isMessageLiked(Message_Activity activity, String id) {
        int idInt = Integer.parseInt(id);
        if (activity.likedMessageIds != null) {
            for (int likedId : activity.likedMessageIds) {
                if (likedId == idInt) {
                    return true;
                }
            }
        }
        return false;
    }

    // Draws a colored circle with the first letter of the author; the color is derived from the user id digits
    public static Bitmap createAvatarBitmap(Message_Activity activity, long userId, String author) {
        String initial = author.substring(0, 1);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint circlePaint = new Paint();
        circlePaint.setFilterBitmap(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(activity.getResources().getColor(R.color.signRed));

        String userIdStr = String.valueOf(userId);
        if (userIdStr.length() < 5) {
            userIdStr = "230392230";
        }
        String lastDigits = userIdStr.substring(userIdStr.length() - 5);
        StringBuilder reversedDigits = new StringBuilder();
        reversedDigits.append(lastDigits);
        reversedDigits.reverse();
        String[] digits = {"0", "0", "0", "0", "0", "0", "0", "0"};
        char[] digitChars = reversedDigits.toString().toCharArray();
        for (int i = 0; i < digitChars.length; i++) {
            digits[i] = String.valueOf(digitChars[i]);
        }
        int colorInt = Color.argb(255,
                Integer.parseInt(new StringBuilder().append(digits[0]).append(digits[1]).toString()) * 2 + 50,
                Integer.parseInt(new StringBuilder().append(digits[2]).append(digits[3]).toString()) * 2 + 50,
                (Integer.parseInt(digits[4] + digits[0] + digits[3]) * 2 + 50) % 256);
        circlePaint.setColor(colorInt);
        canvas.drawCircle(100.0f, 100.0f, 100.0f, circlePaint);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(110.0f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);

        int x = canvas.getWidth() / 2;
        int y = (int) ((canvas.getHeight() / 2) - ((textPaint.ascent() + textPaint.descent()) / 2));
        canvas.drawText(initial, x, y, textPaint);

        return bitmap;
    }

    public static void likeOrUnlike(Message_Activity activity, int status, String id) {
        activity.selectedMessageId = id;
        if (status == 1) {
            LikeTask likeTask = activity.new LikeTask();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("user_id", activity.computeUserId());
            builder.addFormDataPart("message_id", activity.selectedMessageId);
            builder.addFormDataPart("vip_status", activity.vipStatus);
            MultipartBody formBody = builder.build();
            Request httpRequest = new Request.Builder().url(activity.serverUrl + "communities/messages/like_message.php").method("POST", formBody).build();
            Call call = likeTask.client.newCall(httpRequest);
            call.enqueue(new MessageIgnoreCallback(likeTask));
        } else {
            UnlikeTask unlikeTask = activity.new UnlikeTask();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("user_id", activity.computeUserId());
            builder.addFormDataPart("message_id", activity.selectedMessageId);
            builder.addFormDataPart("vip_status", activity.vipStatus);
            MultipartBody formBody = builder.build();
            Request httpRequest = new Request.Builder().url(activity.serverUrl + "communities/messages/unlike_message.php").method("POST", formBody).build();
            Call call = unlikeTask.client.newCall(httpRequest);
            call.enqueue(new MessageSilentCallback(unlikeTask));
        }
    }

    public class MessageAdapter extends ArrayAdapter<Message> {
        public final Message_Activity activity = Message_Activity.this;
        public final Message_Activity owner = Message_Activity.this;
        public MessageAdapter(Context context) {
            super(context, R.layout.message_list_item, messages);
        }

        @SuppressLint({"InflateParams", "ViewHolder"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = getItem(position);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.message_list_item, null);

            TextView time = view.findViewById(R.id.time);
            TextView author = view.findViewById(R.id.author);
            TextView text = view.findViewById(R.id.message);
            Button popupMenu = view.findViewById(R.id.menu);
            ImageView avatar = view.findViewById(R.id.ava);
            ImageView messageimage = view.findViewById(R.id.messageimage);
            ImageView likeButton = view.findViewById(R.id.likeButton);
            ImageView commentButton = view.findViewById(R.id.commentButton);
            ImageView repostButton = view.findViewById(R.id.repostButton);
            TextView likeCount = view.findViewById(R.id.likeCount);
            TextView commentCount = view.findViewById(R.id.commentCount);
            TextView repostCount = view.findViewById(R.id.repostCount);

            // Messages of blocked users are shown without their content
            long authorId = Long.parseLong(String.valueOf(message.userId));
            boolean checkBlock = false;
            if (blockedUserIds != null) {
                for (long blockedId : blockedUserIds) {
                    if (blockedId == authorId) {
                        checkBlock = true;
                        break;
                    }
                }
            }

            if (!checkBlock) {
                time.setText(message.time);
                author.setText(message.author);
                text.setText(message.text);
                int commentCountInt = message.comments;
                if (commentCountInt != 0) {
                    commentCount.setText(String.valueOf(commentCountInt));
                }
                int repostCountInt = message.reposts;
                if (repostCountInt != 0) {
                    repostCount.setText(String.valueOf(repostCountInt));
                }
                int likeCountInt = message.likeCount;
                if (likeCountInt != 0) {
                    likeCount.setText(String.valueOf(likeCountInt));
                    if (isMessageLiked(Message_Activity.this, message.messageId)) {
                        likeButton.setImageResource(R.drawable.like_red);
                        likeCount.setTextColor(getResources().getColor(R.color.colorLikeRed));
                    }
                }

                String avatarFileName = message.avatarFile;
                if (!avatarFileName.equals("")) {
                    String anonymousName = getResources().getString(R.string.anonim_text);
                    if (!message.author.equals(anonymousName)) {
                        com.squareup.picasso.RequestCreator builder = com.squareup.picasso.Picasso.with(Message_Activity.this)
                                .load(serverUrl + "images/profile/small/" + avatarFileName + ".jpg");
                        builder.transform(new CircleTransform());
                        builder.into(avatar, new Callback() {
                            @Override
                            public void onError() {
                                avatar.setImageBitmap(Message_Activity.createAvatarBitmap(Message_Activity.this, message.userId, message.author));
                            }

                            @Override
                            public void onSuccess() {}
                        });
                    } else {
                        avatar.setImageBitmap(createAvatarBitmap(Message_Activity.this, message.userId, getResources().getString(R.string.anonim_text)));
                    }
                }
                int messagehasImage = message.hasImage;
                if (messagehasImage != 0) {
                    messageimage.setVisibility(View.VISIBLE);
                    com.squareup.picasso.Picasso.with(Message_Activity.this)
                            .load(serverUrl + "images/message/small/" + message.messageId + ".jpg")
                            .into(messageimage, new Callback() {
                                @Override
                                public void onError() {}

                                @Override
                                public void onSuccess() {}
                            });
                }
            } else {
                author.setText(getResources().getString(R.string.blocked_user_text));
                commentButton.setVisibility(View.GONE);
                likeButton.setVisibility(View.GONE);
                repostButton.setVisibility(View.GONE);
                popupMenu.setVisibility(View.GONE);
            }

            messageimage.setOnClickListener(new ListItemClickListener(this, message, 1));
            avatar.setOnClickListener(new MessageItemClickListener(this, message));
            author.setOnClickListener(new MessageItemActionListener(this, message));
            popupMenu.setOnClickListener(new MessageMenuClickListener(this, message));
            likeButton.setOnClickListener(new LikeClickListener(this, message, likeButton, likeCount));
            commentButton.setOnClickListener(new ActivityOpenListener(this, message, 1));
            text.setOnClickListener(new MessageCommentOpenClickListener(this, message));
            repostButton.setOnClickListener(new ShareLinkListener(this, message));

            return view;
        }
    }

    public String userId;

    public final void reloadList() {
        runOnUiThread(new DelayedLayoutRunnable(this, 1));
    }

    public class MessageLoader {
        public OkHttpClient client = new OkHttpClient();
        public final Message_Activity activity = Message_Activity.this;

        public static void loadMessages(MessageLoader messageLoader) {
            Message_Activity activity = messageLoader.outer();
            activity.messageListLoad = true;
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("id", activity.computeUserId());
            builder.addFormDataPart("lat", String.valueOf(activity.latitude));
            builder.addFormDataPart("lon", String.valueOf(activity.longitude));
            builder.addFormDataPart("radius", String.valueOf(activity.radius));
            builder.addFormDataPart("up_or_down", String.valueOf(activity.upOrDown));
            builder.addFormDataPart("start_message", String.valueOf(activity.startMessage));
            builder.addFormDataPart("end_message", String.valueOf(activity.endMessage));
            builder.addFormDataPart("vip_stat", activity.vipStatus);
            MultipartBody formBody = builder.build();
            Request.Builder builder2 = new Request.Builder();
            builder2.url(activity.serverUrl + "communities/messages/load_messages.php");
            builder2.method("POST", formBody);
            Request httpRequest = builder2.build();
            Call call = messageLoader.client.newCall(httpRequest);
            call.enqueue(new MessageLoaderCallback(messageLoader));
        }

        private Message_Activity outer() {
            return Message_Activity.this;
        }
    }

    public static class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            if (squaredBitmap != source) {
                source.recycle();
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            float r0 = size / 2f;
            canvas.drawCircle(r0, r0, r0, paint);
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            return "circle";
        }
    }

    public final String displayName(String userName) {
        return userName.equals("") ? getResources().getString(R.string.anonim_text) : userName;
    }

    public final void playClickSound() {
        if (soundLoaded) {
            soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1);
        }
    }

    @Override
    public void onBackPressed() {
        playClickSound();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (reload) {
            reload = false;
            if (upOrDown != 2) {
                upOrDown = 1;
                progressBar.setVisibility(View.VISIBLE);
                reloadList();
            }
        }

        if (reloadBlocked) {
            reloadBlocked = false;
            progressBar.setVisibility(View.VISIBLE);
            loadBlockedIds();
            reloadList();
        }

        if (reloadAfterNewMessage) {
            reloadAfterNewMessage = false;
            progressBar.setVisibility(View.VISIBLE);
            reloadList();
        }

        if (reloadLikes) {
            reloadLikes = false;
            progressBar.setVisibility(View.VISIBLE);
            loadLikedIds();
            reloadList();
        }

        if (showAgreement) {
            showAgreement = false;
            if (!hasAcceptedTerms()) {
                showTermsDialog();
            }
        }
    }

    public class StartupHolder extends RewardedAdLoadCallback {
        public final Message_Activity activity = Message_Activity.this;
    }

    public final void loadRewardedAd() {
        AdRequest.Builder builder0 = new AdRequest.Builder();
        builder0.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder0.build();
        ArrayList<String> testDeviceIds2 = new ArrayList<>();
        testDeviceIds2.clear();
        if (testDeviceIds != null) {
            testDeviceIds2.addAll(testDeviceIds);
        }
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds2).build());
        // Test devices get the test ad unit
        String add_id_e = "ca-app-pub-3940256099942544/5224354917";
        if (!getHashedAndroidId().equals("9749E4091D5ED58EB4EA1B0D9F830D54") && !getHashedAndroidId().equals("FB250626D9792C919D6789B0274A8FF4") && !getHashedAndroidId().equals("8FA213679EB5331111826EF7FAAC703D")) {
            add_id_e = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        }
        RewardedAdLoadCallback loadCallback = new StartupHolder() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                RewardedAd rewardedAd2 = (RewardedAd) ad;
                Message_Activity.this.rewardedAd = rewardedAd2;
                rewardedAd.setFullScreenContentCallback(new MessageStartupCallback(this));
            }
        };
        RewardedAd.load(this, add_id_e, adRequest, loadCallback);
    }

    public final void showRewardedAd() {
        RewardedAd rewardedAd2 = rewardedAd;
        if (rewardedAd2 != null) {
            rewardedAd2.show(Message_Activity.this, new RewardListener(this));
        } else {
            showErrorToast(getResources().getString(R.string.reward_ads_is_not_loaded_please_wait_toast));
        }
    }

    public final void openNewMessage() {
        playClickSound();
        Intent intent = new Intent(this, New_Message_Activity.class);
        intent.putExtra("server", serverNumber);
        intent.putExtra("lat", String.valueOf(latitude));
        intent.putExtra("lon",  String.valueOf(longitude));
        intent.putExtra("uusName", userName);
        intent.putExtra("vipstatus", vipStatus);
        reloadAfterNewMessage = true;
        startActivity(intent);
    }

    public final boolean isMessageAllowed() {
        return true;
    }

    public final void sendMessage() {
        if (hasAcceptedTerms()) {
            openNewMessage();
        } else {
            showTermsDialog();
        }
    }

    // Not reached: isMessageAllowed() sets no limit.
    public final void showLimitDialog() {
    }

    public final void showErrorToast(String text) {
        runOnUiThread(new MessageToastRunnable(this, text));
    }

    public final void showTermsDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.dialog_user_agreement, null);
        CheckBox checkBox0 = view.findViewById(R.id.checkAgreement);
        TextView policyButton = view.findViewById(R.id.button);
        builder.setView(view);
        builder.setTitle(R.string.title_terms_of_use);
        builder.setMessage(R.string.alert_terms_of_use);
        builder.setPositiveButton(R.string.ok_button_text, NoOpDialogClickListener2.DISMISS_MESSAGE);
        builder.setNegativeButton(R.string.cancel_button_text, DismissDialogListener.DISMISS_MESSAGE);
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        policyButton.setOnClickListener(new TermsOpenClickListener(this, alertDialog, 1));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new TermsCheckClickListener(this, checkBox0, alertDialog, 1));
    }

    private final static String FIREBASE_DYNAMIC_LINKS_URL_DOMAIN = "https://links.app.example/";

    public final Uri buildShareLink(String messageId) {
        Uri referrerUri = Uri.parse(
                "https://play.google.com/store/apps/details?id=tat.example.dev.seer&referrer=utm_source%3Dshare_message"
                        + "&msgid=" + messageId);

        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        builder.setLink(referrerUri);
        builder.setDomainUriPrefix(FIREBASE_DYNAMIC_LINKS_URL_DOMAIN);
        builder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("police.speed.gps.antiradar").build());
        Uri dynamicUrlLink = builder.buildDynamicLink().getUri();

        return dynamicUrlLink;
    }

    public static void showMessageMenu(Message_Activity activity, String messageId_, int action) {
        activity.messageId = messageId_;

        String menuPrompt = action == 1 ? activity.getResources().getString(R.string.delete_text)
                : action == 11 ? activity.getResources().getString(R.string.report_message_text) : "";
        final String[] items = {menuPrompt};

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setItems(items, new MessageDeleteOrReportListener(activity, action));
        builder.setCancelable(true);
        builder.create().show();
    }

    // Numeric device id built from the digits of the Android ID and the serial number
    public final String computeUserId() {
        long ssaid;
        long serial;
        try {
            ssaid = (Settings.Secure.getString(getContentResolver(), "android_id") != null) ? Long.parseLong(Settings.Secure.getString(getContentResolver(), "android_id").replaceAll("[^0-9]+", "")) : 0;
        } catch (NumberFormatException e) {
            ssaid = 0;
        }
        try {
            serial = (Build.SERIAL != null) ? Long.parseLong(Build.SERIAL.replaceAll("[^0-9]+", "")) : 0;
        } catch (NumberFormatException e) {
            serial = 0;
        }
        long deviceId = (ssaid + serial + 300) * 4 - 2678 + 9000000;
        return String.valueOf(deviceId);
    }

    public final void loadLikedIds() {
        if (prefs.contains("mesidlike")) {
            Set<String> defMidLike = new HashSet<>();
            Set<String> midLikePref = prefs.getStringSet("mesidlike", defMidLike);
            likedMessageIds = new int[midLikePref.size()];

            int i = 0;
            for (String t : midLikePref) {
                likedMessageIds[i] = Integer.parseInt(t);
                i++;
            }
        }
    }

    public final void loadBlockedIds() {
        if (prefs.contains("blockid")) {
            Set<String> defBlackList = new HashSet<>();
            Set<String> blackListPref = prefs.getStringSet("blockid", defBlackList);
            blockedUserIds = new long[blackListPref.size()];

            int i = 0;
            for (String t : blackListPref) {
                blockedUserIds[i] = Long.parseLong(t);
                i++;
            }
        }
    }

    public final String getHashedAndroidId() {
        String id = Settings.Secure.getString(getContentResolver(), "android_id");

        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(id.getBytes());
            byte[] digestId = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (int ch : digestId) {
                String hexadecimal = String.format("%02X", 0xFF & ch);
                hexString.append(hexadecimal);
            }
            digest = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        digest = digest.toUpperCase();
        return digest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);


        testDeviceIds.add("BB6F0B16A04B469410A84777E293D44E");
        testDeviceIds.add("9749E4091D5ED58EB4EA1B0D9F830D54");
        testDeviceIds.add("FB250626D9792C919D6789B0274A8FF4");
        testDeviceIds.add("F241860CE5A2E5E72BA7E822B55BC5FF");
        testDeviceIds.add("8FA213679EB5331111826EF7FAAC703D");

        Message_Activity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        prefs = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        final Thread loadLikesThread = new Thread(new ActivityRefreshRunnable(this, 1));
        loadLikesThread.start();

        Intent intent = getIntent();
        serverNumber = intent.getIntExtra("server", 1);
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lon");

        intent.getIntExtra("paystatus", 0);

        String ru = getResources().getString(R.string.reg_ru);
        String ua = getResources().getString(R.string.planeta_host);
        String eu = getResources().getString(R.string.host_winds);

        if (serverNumber == 1)
            serverUrl = ru;
        else if (serverNumber == 2)
            serverUrl = ua;
        else if (serverNumber == 3)
            serverUrl = eu;

        loadBlockedIds();

        messageList = (ListView) findViewById(R.id.lvMain);
        adapter = new MessageAdapter(this);

        LayoutInflater inflater = getLayoutInflater();
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_message_activity, messageList, false);
        messageList.addHeaderView(header, null, false);
        tabLayout = header.findViewById(R.id.slidingTabs);
        radiusSeekBar = header.findViewById(R.id.seekBar);
        addMessageChat = Message_Activity.this.findViewById(R.id.addMessageChat);
        progressBar = Message_Activity.this.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        allTab = tabLayout.getTabAt(0);
        tabLayout.getTabAt(1).setCustomView(R.layout.vip_tab);

        // Premium and VIP stay active for 12 hours after they were granted
        if (prefs.contains("expiredMilliseconds")) {
            long expiredMilliseconds = prefs.getLong("expiredMilliseconds", 0);
            long currentMilliseconds = System.currentTimeMillis();
            long subtraction = currentMilliseconds - expiredMilliseconds;
            if (subtraction <= 43200000L) {
                isPremium = true;
            }
        }

        if (prefs.contains("expiredVIPMilliseconds")) {
            long expiredVIPMilliseconds = prefs.getLong("expiredVIPMilliseconds", 0);
            long currentMilliseconds = System.currentTimeMillis();
            long subtraction1 = currentMilliseconds - expiredVIPMilliseconds;
            if (subtraction1 <= 43200000L) {
                isVip = true;
            }
        }

        if (1 == 1) {
            unlocked = true;
            isPremium = true;
            isVip = true;
        }

        if (!isPremium || !isVip) {
            loadRewardedAd();
        }

        soundPool = new SoundPool.Builder().build();
        soundPool.setOnLoadCompleteListener(new MessageSoundLoadListener(this));
        clickSoundId = soundPool.load(this, R.raw.click, 1);

        VipTabListener vipTabListener = new VipTabListener(this);
        tabLayout.addOnTabSelectedListener(vipTabListener);
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        messageList.setOnScrollListener(new MessageListScrollListener(this));
        addMessageChat.setOnClickListener(new ActionClickListener(this, 1));

        if (!messageListLoad) {
            MessageLoader ml = new MessageLoader();
            MessageLoader.loadMessages(ml);
        }

        resultLauncher = Message_Activity.this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new PayResultCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();

        if (messages != null) {
            messages.clear();
            messageList.setAdapter(adapter);
        }
    }
}
