package o;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    private DialogHost dialogHost;

    public DialogClickListener(DialogHost dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int radioButtonNumber) {
        DialogHost.handleConfirm(this.dialogHost);
    }
}
