package o;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** The "Settings" button of the host's NFC-off dialog: opens the system NFC settings. */
final class NfcSettingsListener implements DialogInterface.OnClickListener {
    private final AppManager owner;

    NfcSettingsListener(AppManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
