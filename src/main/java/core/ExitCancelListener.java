package core;

import android.content.DialogInterface;

/** Cancel on the dashboard's exit confirmation: only closes the dialog. */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    private final ExitDialogHelper helper;

    public ExitCancelListener(ExitDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.close(dialog);
    }
}
