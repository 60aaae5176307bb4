/*
 * Click handler for a dialog that opens the system wireless settings screen through the context in
 * the given holder.
 */
package o;

import android.content.DialogInterface;
import android.content.Intent;

public final class WirelessSettingsListener implements DialogInterface.OnClickListener {
    private ContextHolder executor;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Any button opens the settings screen, because the button index is ignored.
        this.executor.context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }

    public WirelessSettingsListener(ContextHolder executor) {
        this.executor = executor;
    }
}
