package o;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Finishing the hosting activity after starting DevActivity takes it off the back stack, so Back
 * does not return to it.
 */
public final class ActivateDevClickListener implements DialogInterface.OnClickListener {
    private UpdateCompleteDialog dialog;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        Intent dIntent = new Intent(this.dialog.outer.activity, DevActivity.class);
        dIntent.putExtra("xla", "ActivateDev");
        this.dialog.outer.activity.startActivity(dIntent);
        this.dialog.outer.activity.finish();
    }

    public ActivateDevClickListener(UpdateCompleteDialog dialog) {
        this.dialog = dialog;
    }
}
