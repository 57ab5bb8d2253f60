/*
 * Stateless dialog button handler that only cancels the dialog; the single shared INSTANCE serves
 * every use.
 */
package app.listeners;

import android.content.DialogInterface;

public final class ProfileDialogCancelListener implements DialogInterface.OnClickListener {
    public static final ProfileDialogCancelListener INSTANCE = new ProfileDialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
