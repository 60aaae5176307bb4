/*
 * Runnable that closes an XliActivity: it dismisses the progress dialog if one is set, stores
 * areImagesUpToDate as true in preferences, and then finishes the activity.
 */
package app;

import android.app.Dialog;

public final class DismissAndFinish implements Runnable {
    private XliActivity activity;

    @Override
    public final void run() {
        XliActivity xliActivity = this.activity;
        // A failure while dismissing is swallowed (printed only in debug), so the preference write
        // and finish still run.
        try {
            Dialog progressDialog = xliActivity.progressDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        xliActivity.settings.preferences.edit().putBoolean("areImagesUpToDate", true).apply();
        boolean loading = xliActivity.isLoading;
        boolean loading2 = xliActivity.isLoading;
        boolean debug = DebugConfig.DEBUG;
        xliActivity.finish();
    }

    public DismissAndFinish(XliActivity xliActivity) {
        this.activity = xliActivity;
    }
}
