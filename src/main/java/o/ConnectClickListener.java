/*
 * Handles a click on a dialog button to start or retry a connection. It clears the controller's
 * awaiting-dialog flag and checks the network. With a network and coarse-location permission, it
 * starts either a ConnectTask or the controller's own connection path. Without a network, it shows
 * a lost-connection toast and reports an error. In every case it then schedules a repeating
 * network check.
 */
package o;

import android.content.DialogInterface;
import android.os.Handler;

import java.util.Timer;

public final class ConnectClickListener implements DialogInterface.OnClickListener {
    private ConnectionController controller;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean debug = DebugConfig.enabled;
        this.controller.awaitingDialog = false;
        if (NetworkUtils.isNetworkAvailable(this.controller.activity)) {
            // The no-argument Handler binds to the looper of the thread running onClick, which for
            // dialog clicks is the UI thread.
            this.controller.handler = new Handler();
            // A result of 0 is PackageManager.PERMISSION_GRANTED; without the permission neither
            // connection path runs, but the timer below is still scheduled.
            boolean granted = ContextCompatUtils.checkSelfPermission(this.controller.activity, "android.permission.ACCESS_COARSE_LOCATION") == 0;
            if (granted) {
                // A set target is connected by the asynchronous ConnectTask; with no target the
                // controller chooses via startConnection.
                if (this.controller.connectionTarget != null) {
                    new ConnectTask(this.controller.activity, this.controller).execute(new String[0]);
                } else {
                    this.controller.startConnection();
                }
            }
        } else {
            this.controller.activity.runOnUiThread(new LostConnectionToast(this.controller));
            this.controller.reportError("80001", "");
        }
        // The timer is created lazily and reused across clicks.
        if (this.controller.timer == null) {
            this.controller.timer = new Timer();
        }
        // The first check runs 2000 ms after the click and then every 2000 ms on the timer's
        // thread.
        this.controller.timer.schedule(new NetworkCheckTask(this.controller), 2000L, 2000L);
    }

    public ConnectClickListener(ConnectionController connectionController) {
        this.controller = connectionController;
    }
}
