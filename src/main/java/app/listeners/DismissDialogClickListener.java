/*
 * A stateless button handler that only cancels the dialog, so the one shared INSTANCE can serve
 * every dialog.
 */
package app.listeners;

public final class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
