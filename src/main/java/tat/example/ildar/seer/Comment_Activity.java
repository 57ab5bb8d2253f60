/*
 * Shows one message and its comment thread from one of several servers. onCreate picks a base URL
 * from the intent's server number and adds a header view for the message to the list. It then
 * posts OkHttp form requests for the message and the first batch of comments, handing each reply
 * to a callback class built around the request object. Comments live in a static list that the
 * adapter reads directly, and scrolling deep enough requests the next batch, guarded by
 * loadingMore and remainingCount. Likes, menus, reports and new comments go through dialogs and
 * listener objects that work on this activity's public fields, which serve as the shared state
 * between them.
 */
package tat.example.ildar.seer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.listeners.ActivityOpenListener;
import app.listeners.ActivityStartupRunnable;
import app.listeners.CommentCreateClickListener;
import app.listeners.CommentDeleteOrReportListener;
import app.listeners.CommentDialogCancelListener;
import app.listeners.CommentItemActionListener;
import app.listeners.CommentItemClickListener;
import app.listeners.CommentItemMenuListener;
import app.listeners.CommentMessageDeleteOrReportListener;
import app.listeners.CommentToastTask;
import app.listeners.DeferredUiTask;
import app.listeners.DialogModeClickListener;
import app.listeners.DismissDialogClickListener;
import app.listeners.LikeToggleListener;
import app.listeners.NoOpDialogClickListener;
import app.listeners.MessageHelper;
import app.listeners.ResetListTask;
import app.listeners.ShareMessageTask;
import app.listeners.SoundLoadListener2;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.squareup.picasso.Callback;
import okhttp3.MultipartBody;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Comment_Activity extends AppCompatActivity {

	/**
	 * onResume checks and clears this flag; when it is set and the terms have not been accepted,
	 * the terms dialog is shown.
	 */
	public boolean showTermsOnResume;
	public TextView authorView;
	public TextView messageView;
	public Button menuButton;

	public TextView timeView;
	public ImageView avatarView;
	public ProgressBar progressBar;

	public EditText commentInput;
	public ImageView messageImageView;
	public Button backButton;
	public Button addCommentButton;
	public String shareMessageId;
	public ImageView likeButton;
	public ImageView repostButton;
	public TextView likeCountView;
	public TextView repostCountView;

	/**
	 * Base URL that every endpoint path is appended to; onCreate sets it for server ids 1 to 3,
	 * and any other id leaves it null.
	 */
	public String serverHost;
	public int serverId;
	public int itemCount;
	public String currentUrl = "";
	/**
	 * Both of these hold the id from the most recent like toggle, stored before the request is
	 * sent.
	 */
	public String likedMessageId;
	public String likedCommentId;
	public String replyText;
	public String messageBody;
	public String authorId;
	public String authorName;

	/**
	 * Filled from preferences by loadLikedMessages and loadLikedComments; while null, the lookup
	 * methods report nothing as liked.
	 */
	public int[] likedMessageIds;
	public int[] likedCommentIds;

	public SharedPreferences settings;
	public SoundPool soundPool;
	public int clickSoundId;
	/**
	 * playClickSound plays nothing unless this is true.
	 */
	public boolean soundEnabled;
	/**
	 * When set, the next onResume clears it and reloads the message with the progress bar shown.
	 */
	public boolean reloadPending;
	public String messageId;

	public long serverTime;
	public long messageTime;
	/**
	 * Static, so every instance of this activity shares one list; the adapter is built on this
	 * very list and onDestroy empties it.
	 */
	public static final List<CommentItem> comments = new ArrayList<>();
	public ArrayAdapter<CommentItem> commentAdapter;
	public ListView listView;
	/**
	 * Set by both menu methods before the menu is shown, so the delete or report listener can read
	 * which item was chosen.
	 */
	public String selectedId;
	/**
	 * Sent as end_comment_id with every comment load, together with upOrDown, to say where the
	 * next batch starts.
	 */
	public int endCommentId;
	/**
	 * Set true by fetchComment; the scroll listener starts no new load while it is true.
	 */
	public boolean loadingMore;
	public int listItemCount;
	/**
	 * Sent as up_or_down; it is 0 for the first load and the scroll listener sets it to 1 before
	 * loading more.
	 */
	public int upOrDown = 0;
	public int savedPosition;
	public int repostCount;
	/**
	 * The scroll listener requests another batch only while this is nonzero.
	 */
	public int remainingCount;
	public String draftText;
	public int likeCount;
	public Toast toast;
	/**
	 * Sent as vip_status with every message like or unlike request.
	 */
	public String vipStatus = "0";

	public String ownNickname;
	public int imageFlag;
	public String shareHeader = "";

	/**
	 * Row data for one comment; likeCount is the only field that is not final, so it can be
	 * changed in place after a like toggle.
	 */
	public static class CommentItem {
		public final String time;
		public final String author;
		public final String text;
		public final String commentId;
		public final long avatarSeed;
		public final String authorId;
		public int likeCount;

		public CommentItem(String time, String author, String text, String commentId, long avatarSeed, String authorId, 
			int likeCount) {
			this.time = time;
			this.author = author;
			this.text = text;
			this.commentId = commentId;
			this.avatarSeed = avatarSeed;
			this.authorId = authorId;
			this.likeCount = likeCount;
		}
	}

	/**
	 * Passes the static comments list to the ArrayAdapter constructor, so the adapter and the
	 * activity work on the same list.
	 */
	public class CommentAdapter extends ArrayAdapter<CommentItem> {
		public final Comment_Activity activity = Comment_Activity.this;
		public final Comment_Activity owner = Comment_Activity.this;

		public CommentAdapter(Context c) {
			super(c, R.layout.comment_list_item, comments);
		}

		@SuppressLint({"InflateParams", "ViewHolder"})
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, which the
			// SuppressLint on this method acknowledges.
			final CommentItem item = getItem(position);
			View row = LayoutInflater.from(getContext()).inflate(R.layout.comment_list_item, null);

			TextView rowTime = row.findViewById(R.id.time);
			TextView rowAuthor = row.findViewById(R.id.author);
			TextView rowText = row.findViewById(R.id.comment);
			Button rowMenu = row.findViewById(R.id.menu);
			final ImageView rowAvatar = row.findViewById(R.id.ava);
			ImageView rowLike = row.findViewById(R.id.likeButton);
			TextView rowLikeCount = row.findViewById(R.id.likeCount);

			rowTime.setText(item.time);
			rowAuthor.setText(item.author);
			rowText.setText(item.text);

			// The count, and the red liked state, are applied only when the count is nonzero, so a
			// liked comment with a count of 0 shows the default look.
			if (item.likeCount != 0) {
				rowLikeCount.setText(String.valueOf(item.likeCount));
				if (isCommentLiked(Comment_Activity.this, item.commentId)) {
					rowLike.setImageResource(R.drawable.like_red);
					rowLikeCount.setTextColor(getResources().getColor(R.color.colorLikeRed));
				}
			}
			// An empty author id leaves the avatar view as the layout defines it, with no network
			// load and no drawn letter.
			if (!item.authorId.equals("")) {
				if (!item.author.equals(getResources().getString(R.string.anonim_text))) {
					// Named authors get their small profile image from the server; anonymous
					// authors skip the network and get a drawn letter circle.
					final RequestCreator creator = Picasso.with(Comment_Activity.this)
					.load(serverHost + "images/profile/small/" + item.authorId + ".jpg");
					// Both policies bypass Picasso's cache, so a changed profile image appears on
					// the next bind.
					creator.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE, com.squareup.picasso.NetworkPolicy.NO_STORE);
					creator.transform(new Message_Activity.CircleTransform());
					creator.into(rowAvatar, new Callback() {
						@Override
						public void onSuccess() {}

						@Override
						public void onError() {
							// When the download fails, the fallback is a letter circle coloured
							// from the comment's avatar seed.
							rowAvatar.setImageBitmap(createAvatarBitmap(String.valueOf(item.avatarSeed), item.author));
						}
					});

				} else {
					rowAvatar.setImageBitmap(createAvatarBitmap(String.valueOf(item.avatarSeed), 
						getResources().getString(R.string.anonim_text)));
				}
			}

			// Each listener receives the adapter and this row's item, so a click acts on the
			// comment it was bound to.
			rowAvatar.setOnClickListener(new CommentItemClickListener(this, item));

			rowAuthor.setOnClickListener(new CommentItemActionListener(this, item));

			rowMenu.setOnClickListener(new CommentItemMenuListener(this, item));

			rowLike.setOnClickListener(new LikeToggleListener(this, item, rowLike, rowLikeCount));
			return row;
		}
	}

	/**
	 * These three helpers post their task to the UI thread, so they can be called from OkHttp
	 * callback threads, which are not the main thread.
	 */
	public static void clearCommentsOnUi(final Comment_Activity activity) {
		activity.runOnUiThread(new ResetListTask(activity, 0));
	}

	public static void shareLinkOnUi(final Comment_Activity activity, final String link){
		activity.runOnUiThread(new ShareMessageTask(activity, link));
	}

	public static void showInfoOnUi(final Comment_Activity activity, final String message){
		activity.runOnUiThread(new CommentToastTask(activity, message));
	}

	// Type 1 likes the comment, any other type removes the like
	public static void toggleCommentLike(Comment_Activity activity, int type, String commentId) {
		// The id is kept on the activity before either request is built.
		activity.likedCommentId = commentId;
		if (type == 1) {
			// Both branches send the same form, user_id and comment_id, and differ only in
			// endpoint and callback class.
			final LikeCommentRequest likeRequest = activity.new LikeCommentRequest();
			final MultipartBody.Builder builder = new MultipartBody.Builder();
			MessageHelper.addRequestParam(builder, MultipartBody.FORM, activity, "user_id");
			builder.addFormDataPart("comment_id", activity.likedCommentId);
			final MultipartBody form = builder.build();
			final Request.Builder requestBuilder = new Request.Builder();
			final Request request = requestBuilder.url(activity.serverHost +
				"communities/comments/like_comment.php").method("POST", form).build();
			final Call call = likeRequest.client.newCall(request);
			call.enqueue(new IgnoringCommentCallback(likeRequest));
		} else {
			final UnlikeCommentRequest unlikeRequest = activity.new UnlikeCommentRequest();
			final MultipartBody.Builder builder = new MultipartBody.Builder();
			MessageHelper.addRequestParam(builder, MultipartBody.FORM, activity, "user_id");
			builder.addFormDataPart("comment_id", activity.likedCommentId);
			final MultipartBody form = builder.build();
			final Request.Builder requestBuilder = new Request.Builder();
			final Request request = requestBuilder.url(activity.serverHost +
				"communities/comments/unlike_comment.php").method("POST", form).build();
			final Call call = unlikeRequest.client.newCall(request);
			call.enqueue(new CommentIgnoreCallback(unlikeRequest));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_activity);

		// The screen stays on while this activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		settings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

		new Thread(new ActivityStartupRunnable(this, 0)).start();

		new Thread(new DeferredUiTask(this, 0)).start();

		Intent i = getIntent();
		// With no server extra the default is 1, which selects the first host string.
		serverId = i.getIntExtra("server", 1);

		final String server = getResources().getString(R.string.reg_ru);
		final String planetahoster = getResources().getString(R.string.planeta_host);
		final String windshost = getResources().getString(R.string.host_winds);

		if (serverId == 1) {
			serverHost = server;
		} else if (serverId == 2) {
			serverHost = planetahoster;
		} else if (serverId == 3) {
			serverHost = windshost;
		}

		messageId = i.getStringExtra("messageId");

		listView = findViewById(R.id.lvMain);
		commentAdapter = new CommentAdapter(this);

		LayoutInflater inflater = getLayoutInflater();
		ViewGroup header = (ViewGroup)inflater.inflate(R.layout.header_comment_activity, listView, false);
		// The header is added as non-selectable and counts toward the list's totalItemCount, which
		// the scroll listener compares against.
		listView.addHeaderView(header, null, false);

		timeView = header.findViewById(R.id.time);
		authorView = header.findViewById(R.id.author);
		messageView = header.findViewById(R.id.message);
		menuButton = header.findViewById(R.id.menu);
		backButton = header.findViewById(R.id.backButton);
		addCommentButton = findViewById(R.id.addCommentChat);
		avatarView = header.findViewById(R.id.ava);
		messageImageView = header.findViewById(R.id.messageimage);
		progressBar = findViewById(R.id.progressBar);

		progressBar.setVisibility(View.VISIBLE);

		likeButton = header.findViewById(R.id.likeButton);
		repostButton = header.findViewById(R.id.repostButton);
		likeCountView = header.findViewById(R.id.likeCount);
		repostCountView = header.findViewById(R.id.repostCount);

		// The message request is sent before the comment request, but both are asynchronous, so
		// their replies can arrive in either order.
		new LoadMessageRequest().fetchMessage();

		soundPool = new SoundPool.Builder().build();
		soundPool.setOnLoadCompleteListener(new SoundLoadListener2(this, 0));
		// The load is asynchronous; the listener set just above is told when the click sound is
		// ready.
		clickSoundId = soundPool.load(this, R.raw.click, 1);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// The total includes the header row.
				listItemCount = totalItemCount;

				// For example, with 31 rows and the first visible row at 12, a load starts; once
				// fetchComment sets loadingMore, repeated scroll events during that load do
				// nothing.
				if (listItemCount > 29 && firstVisibleItem > 11) {
					if (!loadingMore) {
						if (remainingCount != 0) {
							upOrDown = 1;
							new LoadCommentRequest().fetchComment();
						}
					}
				}
			}
		});

		// The first comment load goes out with upOrDown still 0.
		new LoadCommentRequest().fetchComment();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		soundPool.release();

		if (comments != null) {
			comments.clear();
			listView.setAdapter(commentAdapter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (reloadPending) {
			reloadPending = false;

			progressBar.setVisibility(View.VISIBLE);
			new LoadMessageRequest().fetchMessage();
		}

		if (showTermsOnResume) {
			showTermsOnResume = false;
			if (!hasAcceptedTerms()) {
				showTermsDialog();
			}
		}
	}

	/**
	 * Holds only its own OkHttpClient and a reference back to this activity; no request is built
	 * in this class.
	 */
	public class ShortLinkRequest {

		public OkHttpClient client = new OkHttpClient();
		public final Comment_Activity activity = Comment_Activity.this;

	}

	public class LoadCommentRequest {

		public OkHttpClient client = new OkHttpClient();
		public final Comment_Activity activity = Comment_Activity.this;

		/**
		 * Sets loadingMore before sending, and posts user_id, message_id, up_or_down and
		 * end_comment_id; CommentListCallback receives this request object.
		 */
		public void fetchComment() {

			outerActivity().loadingMore = true;

			final MultipartBody.Builder builder = new MultipartBody.Builder();
			builder.setType(MultipartBody.FORM);
			builder.addFormDataPart("user_id", outerActivity().computeUserId());
			builder.addFormDataPart("message_id", outerActivity().messageId);
			builder.addFormDataPart("up_or_down", String.valueOf(outerActivity().upOrDown));
			builder.addFormDataPart("end_comment_id", String.valueOf(outerActivity().endCommentId));

			final MultipartBody form = builder.build();

			final Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(outerActivity().serverHost + "communities/comments/load_comment.php");
			requestBuilder.method("POST", form);
			final Request request = requestBuilder.build();
			final Call call = client.newCall(request);
			call.enqueue(new CommentListCallback(this));
		}

		/**
		 * Returns the same instance as the activity field.
		 */
		private Comment_Activity outerActivity() {
			return Comment_Activity.this;
		}
	}

	public class ReportMessageRequest {

		public OkHttpClient client = new OkHttpClient();
		public final Comment_Activity activity = Comment_Activity.this;

	}

	public class LoadMessageRequest {

		public OkHttpClient client = new OkHttpClient();
		public final Comment_Activity activity = Comment_Activity.this;

		/**
		 * Posts user_id and message_id to the single-message endpoint, and CommentInfoCallback
		 * receives this request object.
		 */
		public void fetchMessage() {

			final MultipartBody.Builder builder = new MultipartBody.Builder();
			builder.setType(MultipartBody.FORM);
			builder.addFormDataPart("user_id", outerActivity().computeUserId());
			final MultipartBody form = builder.addFormDataPart("message_id", outerActivity().messageId).build();

			final Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(outerActivity().serverHost +
				"communities/messages/load_one_message.php");
			requestBuilder.method("POST", form);
			final Request request = requestBuilder.build();
			final Call call = client.newCall(request);
			call.enqueue(new CommentInfoCallback(this));
		}

		private Comment_Activity outerActivity() {
			return Comment_Activity.this;
		}
	}

	/**
	 * Draws a 200 by 200 bitmap holding a filled circle of radius 100 with the first letter of the
	 * name in white, 110 px bold; an empty name makes substring throw.
	 */
	public final Bitmap createAvatarBitmap(String avatarSeed, String name) {

		String letter = name.substring(0, 1);

		final Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);

		final Canvas canvas = new Canvas(bitmap);
		final Paint bgpaint = new Paint();

		bgpaint.setFilterBitmap(true);
		bgpaint.setAntiAlias(true);

		// This colour is always replaced further down, before anything is drawn.
		bgpaint.setColor(getResources().getColor(R.color.signRed));

		String seed = String.valueOf(avatarSeed);

		// Seeds shorter than five digits fall back to a fixed one
		if (seed.length() < 5) {
			seed = "230392230";
		}
		final String lastDigits = seed.substring(seed.length() - 5);

		final String reversed = new StringBuilder(lastDigits).reverse().toString();
		// Eight slots, of which only five are filled; the colour formulas read slots 0 to 4.
		final String[] digits = new String[] {"0", "0", "0", "0", "0", "0", "0", "0",};

		final char[] chars = reversed.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			digits[i] = String.valueOf(chars[i]);
		}

		// Example: seed 1234567 gives 34567, reversed 76543, so red is 76*2+50=202, green is
		// 54*2+50=158, and blue is (374*2+50)%256=30. Red and green top out at 99*2+50=248, and
		// only blue needs the modulo.
		final int red = Integer.parseInt(new StringBuilder().append(digits[0]).append(digits[1]).toString()) * 2 + 50;
		final int green = Integer.parseInt(new StringBuilder().append(digits[2]).append(digits[3]).toString()) * 2 + 50;
		final int blue = (Integer.parseInt(digits[4] + digits[0] + digits[3]) * 2 + 50) % 256;

		bgpaint.setColor(Color.argb(255, red, green, blue));

		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, 100, bgpaint);

		final Paint textpaint = new Paint();
		textpaint.setColor(Color.WHITE);
		textpaint.setTextSize(110);
		textpaint.setTextAlign(Paint.Align.CENTER);
		textpaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

		textpaint.setFilterBitmap(true);
		textpaint.setAntiAlias(true);

		final float centerX = canvas.getWidth() / 2;
		final float centerY = canvas.getHeight() / 2;
		// The ascent is negative, so this sum is negative, and subtracting half of it moves the
		// baseline down to centre the glyph; for instance, an ascent of -100 and a descent of 25
		// put the baseline at 100+37.5, cast to 137.
		final float topText = textpaint.descent() + textpaint.ascent();
		canvas.drawText(letter, centerX, (int) (centerY - topText / 2), textpaint);

		return bitmap;
	}

	public class DeleteMessageRequest {

		public OkHttpClient client = new OkHttpClient();
		public final Comment_Activity activity = Comment_Activity.this;

	}

	public class RepostRequest {

		public OkHttpClient client = new OkHttpClient();

	}

	public class CreateCommentRequest {

		public OkHttpClient client = new OkHttpClient();
		public final Comment_Activity activity = Comment_Activity.this;

	}

	public class LikeMessageRequest {

		public OkHttpClient client = new OkHttpClient();

	}

	public class UnlikeMessageRequest {

		public OkHttpClient client = new OkHttpClient();

	}

	public class DeleteCommentRequest {

		public OkHttpClient client = new OkHttpClient();
		public final Comment_Activity activity = Comment_Activity.this;

	}

	public class LikeCommentRequest {

		public OkHttpClient client = new OkHttpClient();

	}

	public class UnlikeCommentRequest {

		public OkHttpClient client = new OkHttpClient();

	}

	/**
	 * Plays the click and keeps the dialog's EditText in commentInput, so the positive-button
	 * listener can read the typed text.
	 */
	public final void showCommentDialog() {

		playClickSound();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View dialogView = View.inflate(this, R.layout.dialog_sheet_comment, null);

		commentInput = dialogView.findViewById(R.id.editcomment);
		builder.setView(dialogView);
		builder.setMessage(R.string.chat_write_message);

		builder.setPositiveButton(R.string.ok_button_text, new CommentCreateClickListener(Comment_Activity.this));

		builder.setNegativeButton(R.string.cancel_button_text, new CommentDialogCancelListener(Comment_Activity.this));

		final Dialog commentDialog = builder.create();

		commentDialog.show();

		try {

			if (commentDialog.getWindow() != null) {
				final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(commentDialog.getWindow().getAttributes());
				// The division runs first in integers, so a 1920 px tall screen gives 19*-15=-285,
				// which moves the dialog up by about 15 percent of the screen.
				lp.y = getResources().getDisplayMetrics().heightPixels / 100 * -15;
				commentDialog.getWindow().setAttributes(lp);
			}

		} catch (NullPointerException ignored) {}
	}

	public final void showTermsDialog() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		final View dialogView = View.inflate(this, R.layout.dialog_user_agreement, null);

		final CheckBox termsCheckBox = dialogView.findViewById(R.id.checkAgreement);
		final TextView privacyPolicy = dialogView.findViewById(R.id.button);

		builder.setView(dialogView);
		builder.setTitle(R.string.title_terms_of_use);
		builder.setMessage(R.string.alert_terms_of_use);

		// A listener is set here only so the positive button exists; it is replaced after show().
		builder.setPositiveButton(R.string.ok_button_text, NoOpDialogClickListener.INSTANCE);

		builder.setNegativeButton(R.string.cancel_button_text, DismissDialogClickListener.INSTANCE);

		final AlertDialog termsDialog = builder.create();
		termsDialog.show();

		privacyPolicy.setOnClickListener(new ActivityOpenListener(this, termsDialog, 0));

		// getButton returns the button only after show(); replacing its click listener overrides
		// the builder's listener, so the dialog does not close by itself, and the new listener
		// gets the checkbox and the dialog.
		termsDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogModeClickListener(this,
			termsCheckBox, termsDialog, 0));
	}

	/**
	 * Builds a numeric id from the digits in ANDROID_ID and Build.SERIAL. A source with no digits,
	 * or with too many digits for a long, fails to parse and counts as 0. With both at 0 the
	 * result is 300*4-2678+9000000=8998522. Larger values wrap silently in long arithmetic. The
	 * result is sent as user_id in both fetch methods and compared against in openProfile.
	 */
	public final String computeUserId() {

		long ha = 0;
		long hb = 0;

		try {
			if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) != null) {
				String mAndroidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				String digits = mAndroidId.replaceAll("[^0-9]+", "");
				ha = Long.parseLong(digits);
			}
		} catch (NumberFormatException ex) {
			ha = 0;
		}

		try {
			if (Build.SERIAL != null) {
				String serial = Build.SERIAL.replaceAll("[^0-9]+", "");
				hb = Long.parseLong(serial);
			}
		} catch (NumberFormatException ex) {
			hb = 0;
		}

		final long init = 300;
		final long hashCode = init + ha + hb;

		return String.valueOf((hashCode * 4) - 2678 + 9000000);

	}

	@Override
	public void onBackPressed() {
		playClickSound();
		finish();
	}

	/**
	 * Terms count as accepted only when the int stored under termsofuse is exactly 1.
	 */
	public final boolean hasAcceptedTerms() {

		if (settings.contains("termsofuse") && settings.getInt("termsofuse", 0) == 1) {
			return true;
		}

		return false;
	}

	public final void playClickSound() {
		if (soundEnabled) {
			// Plays at 0.12 volume on both channels, priority 1, with no loop and normal rate.
			soundPool.play(clickSoundId, 0.12f, 0.12f, 1, 0, 1f);
		}
	}

	public class ReportCommentRequest {

		public OkHttpClient client = new OkHttpClient();
		public final Comment_Activity activity = Comment_Activity.this;

	}

	/**
	 * Builds a one-item menu: type 1 shows delete, 11 shows report, and any other type gives an
	 * item with an empty label. The listener receives the same type, and selectedId is set first
	 * so the listener can read it.
	 */
	public final void showMessageMenu(String itemId, int type) {
		selectedId = itemId;
		final String itemName;
		if (type == 1) {
			itemName = getResources().getString(R.string.delete_text);
		} else if (type == 11) {
			itemName = getResources().getString(R.string.report_message_text);
		} else {
			itemName = "";
		}

		final AlertDialog.Builder menuBuilder = new AlertDialog.Builder(this);
		final String[] items = new String[] {itemName};
		menuBuilder.setItems(items, new CommentMessageDeleteOrReportListener(this, type));
		menuBuilder.setCancelable(true);

		final AlertDialog menu = menuBuilder.create();
		menu.show();

	}

	/**
	 * The same menu for a comment, static so that listener classes can call it with the activity;
	 * type 11 uses the comment report label.
	 */
	public static void showCommentMenu(Comment_Activity activity, String itemId, int type) {
		activity.selectedId = itemId;

		final String itemName;
		if (type == 1) {
			itemName = activity.getResources().getString(R.string.delete_text);
		} else if (type == 11) {
			itemName = activity.getResources().getString(R.string.report_comment_text);
		} else {
			itemName = "";
		}

		final AlertDialog.Builder menuBuilder = new AlertDialog.Builder(activity);
		final String[] items = new String[] {itemName};
		menuBuilder.setItems(items, new CommentDeleteOrReportListener(activity, type));
		menuBuilder.setCancelable(true);

		final AlertDialog menu = menuBuilder.create();
		menu.show();
	}

	/**
	 * Compares day-of-month numbers, not calendar days. Within 48 hours, an equal day number gives
	 * "today at HH:mm" and a difference of one gives "yesterday at HH:mm". Anything else gives "dd
	 * MMMM at HH:mm".
	 */
	public final String formatDate(long dateMs) {
		final SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
		final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());

		String date = dayFormat.format(System.currentTimeMillis());
		final String messageDay = dayFormat.format(dateMs);
		final String time = timeFormat.format(dateMs);
		String dateText = dateFormat.format(dateMs);

		dateText += " ";

		// A future date makes this negative, so it also takes the within-48-hours branch.
		final long tillToday = System.currentTimeMillis() - dateMs;

		final long dayMs = 24 * 60 * 1000 * 60;
		final long twoDaysMs = dayMs * 2;

		// Example: now the 3rd at 01:00 and the message on the 1st at 02:00 is 47 hours old, but
		// the day numbers differ by 2, so the full date is shown; across a month end, 1 minus 31
		// also falls through to the full date.
		if (tillToday < twoDaysMs) {

			if (Integer.parseInt(date) == Integer.parseInt(messageDay)) {
				date = getResources().getString(R.string.today_at) + " ";
				dateText = date + time;
			} else if (Integer.parseInt(date) - Integer.parseInt(messageDay) == 1) {
				date = getResources().getString(R.string.yesterday_at) + " ";

				dateText = date + time;
			} else {

				dateText += getResources().getString(R.string.at);
				dateText += " ";
				dateText += time;
			}
		} else {

			dateText += getResources().getString(R.string.at);
			dateText += " ";
			dateText += time;
		}

		return dateText;
	}

	// Type 1 likes the message, any other type removes the like
	public final void toggleMessageLike(int type, String messageId) {
		this.likedMessageId = messageId;
		if (type == 1) {
			final LikeMessageRequest likeRequest = new LikeMessageRequest();
			final MultipartBody.Builder builder = new MultipartBody.Builder();
			MessageHelper.addRequestParam(builder, MultipartBody.FORM, this, "user_id");
			builder.addFormDataPart("message_id", this.likedMessageId);
			builder.addFormDataPart("vip_status", vipStatus);
			final MultipartBody form = builder.build();
			final Request.Builder requestBuilder = new Request.Builder();
			final Request request = requestBuilder.url(serverHost +
				"communities/messages/like_message.php").method("POST", form).build();
			final Call call = likeRequest.client.newCall(request);
			call.enqueue(new LikeMessageCallback(likeRequest));
		} else {
			final UnlikeMessageRequest unlikeRequest = new UnlikeMessageRequest();
			final MultipartBody.Builder builder = new MultipartBody.Builder();
			MessageHelper.addRequestParam(builder, MultipartBody.FORM, this, "user_id");
			builder.addFormDataPart("message_id", this.likedMessageId);
			builder.addFormDataPart("vip_status", vipStatus);
			final MultipartBody form = builder.build();
			final Request.Builder requestBuilder = new Request.Builder();
			final Request request = requestBuilder.url(serverHost +
				"communities/messages/unlike_message.php").method("POST", form).build();
			final Call call = unlikeRequest.client.newCall(request);
			call.enqueue(new UnlikeMessageCallback(unlikeRequest));
		}
	}

	/**
	 * Parses the id as an int, so a non-numeric id throws NumberFormatException; it then scans the
	 * array linearly and treats a null array as nothing liked.
	 */
	public final boolean isMessageLiked(String id) {

		final int idNumber = Integer.parseInt(id);
		final int[] likedIds = likedMessageIds;

		if (likedIds != null) {
			for (int likedId : likedIds) {

				if (likedId == idNumber)
					return true;
			}
		}

		return false;
	}

	public static boolean isCommentLiked(Comment_Activity activity, String id) {

		final int idNumber = Integer.parseInt(id);
		final int[] likedIds = activity.likedCommentIds;

		if (likedIds != null) {
			for (int likedId : likedIds) {

				if (likedId == idNumber)
					return true;
			}
		}

		return false;
	}

	/**
	 * Copies the saved string set into a new int array; when the key is absent the previous array,
	 * null at first, is kept, and a non-numeric entry throws.
	 */
	public final void loadLikedMessages() {

		if (settings.contains("mesidlike")) {

			final Set<String> savedIds = settings.getStringSet("mesidlike", new HashSet<>());

			likedMessageIds = new int[savedIds.size()];

			int i = 0;
			for (String savedId : savedIds) {

				likedMessageIds[i] = Integer.parseInt(savedId);
				i++;
			}
		}
	}

	/**
	 * Same as loadLikedMessages, for the comment ids stored under commidlike.
	 */
	public final void loadLikedComments() {

		if (settings.contains("commidlike")) {

			final Set<String> savedIds = settings.getStringSet("commidlike", new HashSet<>());

			likedCommentIds = new int[savedIds.size()];

			int i = 0;
			for (String savedId : savedIds) {

				likedCommentIds[i] = Integer.parseInt(savedId);
				i++;
			}
		}
	}

	/**
	 * A user id equal to computeUserId opens the own-profile screen with only the server id; any
	 * other id opens the other-profile screen, passing user_id and server.
	 */
	public final void openProfile(String userId) {

		if (userId.equals(computeUserId())) {
			final Intent profileActivity;
			profileActivity = new Intent(this, My_Profile_Activity.class);
			profileActivity.putExtra("server", serverId);
			startActivity(profileActivity);
		} else {
			final Intent profileActivity;
			profileActivity = new Intent(this, Other_Profile_Activity.class);
			profileActivity.putExtra("user_id", userId);
			profileActivity.putExtra("server", serverId);
			startActivity(profileActivity);
		}
	}

	/**
	 * Puts the message id into the msgid query parameter of the store link and wraps that link in
	 * a Firebase dynamic link with a fixed domain prefix and an Android package parameter,
	 * returning the resulting URI.
	 */
	public final Uri buildShareLink(String id) {

		final Uri link = Uri.parse("https://play.google.com/store/apps/details?id=tat.example.app.seer&referrer=utm_source%3Dshare_message"
			+ "&msgid=" + id);

		final FirebaseDynamicLinks dl = FirebaseDynamicLinks.getInstance();

		final DynamicLink.Builder builder = dl.createDynamicLink();

		builder.setLink(link);
		builder.setDomainUriPrefix("https://links.seer.example/");

		builder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("police.speed.gps.antiradar").build());

		return builder.buildDynamicLink().getUri();
	}
}
