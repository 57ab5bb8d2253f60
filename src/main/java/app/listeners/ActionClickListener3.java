package app.listeners;

import android.app.Dialog;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

import loader.AdCallbackWrapper;
import loader.AdLoader;
import remote.AdsManager;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.R;
import wrapper.AdIdResult;

/**
 * One click listener is shared by three screens, and kind selects the branch. For 0 and 1 the
 * target must be a Main_Activity; for any other value it must be an Open_Image_Activity.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener3(FragmentActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Main_Activity activity = (Main_Activity) this.target;
                int i = Main_Activity.ZERO_INDEX;
                activity.playSound();
                try {
                        // The dialog is built only while the activity is alive. A
                        // BadTokenException from showing it is swallowed below.
                        if (!activity.isFinishing()) {
                            // Hides the action button (8 is View.GONE) and marks the question
                            // dialog as shown before it appears.
                            activity.actionButton.setVisibility(8);
                            activity.questionDialogShown = true;
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.e(R.string.question_title);
                            String string = activity.getResources().getString(R.string.question_message);
                            builder.a.f = string;
                            builder.d(R.string.ok_button_text, new OkDialogListener(activity));
                            builder.c(R.string.cancel_button_text, new CancelDialogListener(activity));
                            if (!activity.isFinishing()) {
                                Dialog dialog = builder.a();
                                // Not cancelable, so back and outside taps don't close it; the
                                // user must pick OK or Cancel.
                                dialog.setCancelable(false);
                                dialog.show();
                            }
                        }
                } catch (WindowManager.BadTokenException unused) {
                }
                return;
            case 1:
                Main_Activity activity2 = (Main_Activity) this.target;
                try {
                        activity2.playSound();
                        AdIdResult adId;
                        try {
                            if (false) {
                                throw new RemoteException();
                            }
                            // A null ad id throws NullPointerException. The outer catch then skips
                            // the load and the flag changes below, but showAgreementOrStart still
                            // runs.
                            adId = AdsManager.getInstance().getAdIdResult();
                            Objects.requireNonNull(adId, "null reference");
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        // Set before the load call, so it stays true even if the load throws.
                        activity2.isMarkerPlaced = true;
                        AdLoader loader = activity2.map;
                        AdLoader.Callback callback = activity2.cameraMoveListener;
                        try {
                            if (false) {
                                throw new RemoteException();
                            }
                            // A null callback is passed on as null rather than wrapped.
                            loader.service.load(adId, callback == null ? null : new AdCallbackWrapper(callback));
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        activity2.isImagePicked = false;
                        activity2.isPathDrawn = true;
                } catch (NullPointerException e) {
                }
                // Runs in every case, whether or not the ad load went through.
                activity2.showAgreementOrStart();
                return;
            default:
                Open_Image_Activity activity3 = (Open_Image_Activity) this.target;
                int i2 = Open_Image_Activity.DEFAULT_SOUND_ID;
                activity3.playClickSound();
                activity3.finish();
                return;
        }
    }
}
