/*
 * A button handler that does nothing, so the button only closes the dialog through the dialog's
 * default behaviour; the one shared INSTANCE serves every use.
 */
package app.listeners;

public final class NoOpDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
    }
}
