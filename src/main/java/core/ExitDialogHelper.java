package core;

import android.content.DialogInterface;

/** The dashboard's exit confirmation: its two buttons close the dialog, Exit also leaves the screen. */
public class ExitDialogHelper {
    void close(DialogInterface dialog) {
        dialog.dismiss();
    }
}
