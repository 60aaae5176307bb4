package core;

import android.app.Activity;
import android.content.DialogInterface;

/** Exit on the dashboard's exit confirmation: closes the dialog and finishes the dashboard. */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final ExitDialogHelper helper;
    private final Activity activity;

    public ExitConfirmListener(ExitDialogHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.close(dialog);
        activity.finish();
    }
}
