package o;

import android.content.DialogInterface;

/** What the plain dialog buttons do: onClick cancels the dialog, handleClick dismisses it. */
public final class DialogActions {

    private DialogActions() {
    }

    public static void onClick(DialogInterface dialog) {
        dialog.cancel();
    }

    public static void handleClick(DialogInterface dialog) {
        dialog.dismiss();
    }
}
