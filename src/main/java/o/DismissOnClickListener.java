/*
 * Dialog click listener that ignores which button was pressed and passes the dialog to
 * DialogActions.handleClick.
 */
package o;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogActions.handleClick(dialogInterface);
    }
}
