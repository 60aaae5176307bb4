package o;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.solsafen.xippos.R;

/**
 * The dialogs a screen host shows: the loading dialog while work runs and the exit confirmation on
 * Back. The host cancels both when it closes.
 */
public class DialogManager {
    private final Activity activity;
    public Dialog loadingDialog;
    public AlertDialog exitDialog;
    /** The form of the shown screen that takes the keypad's input, or null. */
    public DashboardActivity.InputTarget inputTarget;

    public DialogManager(Activity activity) {
        this.activity = activity;
    }

    /** Asks whether to leave; Exit finishes host, Cancel only closes the dialog. */
    public void showExitDialog(final Activity host) {
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        builder.setMessage(host.getResources().getString(R.string.exit_confirmation));
        builder.setPositiveButton(host.getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                host.finish();
            }
        });
        builder.setNegativeButton(host.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        this.exitDialog = builder.show();
    }
}
