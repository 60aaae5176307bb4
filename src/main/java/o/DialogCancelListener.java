/*
 * Dialog click listener that ignores which button was pressed and passes only the dialog on to
 * DialogActions.onClick.
 */
package o;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogActions.onClick(dialogInterface);
    }
}
