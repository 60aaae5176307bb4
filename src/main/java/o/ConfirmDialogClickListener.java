/*
 * Dialog button listener that ignores which button was pressed and hands every click to
 * DialogHost.handleConfirm with the host it was built with.
 */
package o;

import android.content.DialogInterface;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    private DialogHost dialogHost;

    public ConfirmDialogClickListener(DialogHost dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int radioButtonNumber) {
        DialogHost.handleConfirm(this.dialogHost);
    }
}
