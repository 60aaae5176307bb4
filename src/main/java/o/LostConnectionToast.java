/*
 * Runnable that shows the lost_connection string as a toast in the controller's activity; it needs
 * a thread with a Looper, such as the UI thread.
 */
package o;

import android.widget.Toast;

import com.solsafen.xippos.R;

public final class LostConnectionToast implements Runnable {
    private PendingResultUtil$ResultConverter controller;

    @Override
    public final void run() {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.controller.activity, R.string.lost_connection, 1).show();
    }

    public LostConnectionToast(PendingResultUtil$ResultConverter connectionController) {
        this.controller = connectionController;
    }
}
