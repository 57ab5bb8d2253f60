package app.listeners;

import android.content.DialogInterface;

/**
 * Neither mode does anything; the dialog closes by itself. The listener holds no state, so the two shared
 * instances can serve any number of dialogs.
 */
public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public NoOpDialogClickListener2(int mode) { this.mode = mode; }
    public static final NoOpDialogClickListener2 DISMISS_MAIN = new NoOpDialogClickListener2(0);
    public static final NoOpDialogClickListener2 DISMISS_MESSAGE = new NoOpDialogClickListener2(1);
    @Override public final void onClick(DialogInterface d, int w) {
        switch (mode) {
            case 0: break;
            default: break;
        }
    }
}
