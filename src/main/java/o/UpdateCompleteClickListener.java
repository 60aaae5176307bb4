/*
 * Handles a click on the update-complete dialog. It reaches the hosting activity through the
 * dialog, opens DashboardActivity with an "xla" extra, then closes the host.
 */
package o;

import android.content.DialogInterface;
import android.content.Intent;

public final class UpdateCompleteClickListener implements DialogInterface.OnClickListener {
    private UpdateCompleteDialog dialog;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        Intent dIntent = new Intent(this.dialog.converter.activity, DashboardActivity.class);
        dIntent.putExtra("xla", "ActivateDev");
        this.dialog.converter.activity.startActivity(dIntent);
        // Finishing after startActivity closes the host so it does not stay behind the dashboard.
        this.dialog.converter.activity.finish();
    }

    public UpdateCompleteClickListener(UpdateCompleteDialog dialog) {
        this.dialog = dialog;
    }
}
