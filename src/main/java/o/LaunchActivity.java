package o;

import android.content.Intent;
import android.os.Bundle;

import core.BaseActivity;

/**
 * The point of sale's launcher. It opens the XLA screen host (o.DashboardActivity) on the XLA named
 * by its "xla" extra (a deep link's "xlaName", whose function and parameter go with it), or on the device
 * activation XLA ("ActivateDev"), which leads on to the login
 * once the device is activated. A start from the splash (extra "SplashLaunch") is marked so the
 * host's first resume skips its update check.
 * On a fresh device (no screen packages in xlas/ yet) it first runs the screen-package update
 * (SAPP -> GAPP -> DAPP -> SDAPP); its completion or failure dialog opens the activation XLA,
 * whose script exchanges the device's keys with the server (GETKEY/BOOTSTRAP).
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!new java.io.File(getFilesDir(), "xlas").isDirectory()) {
            PendingResultUtil$ResultConverter update = new PendingResultUtil$ResultConverter();
            update.activity = this;
            update.startSync(new java.util.ArrayList<>());
            return;
        }
        // A deep link (o.DeepLinkActivity) names its XLA "xlaName", its function and parameter as the host reads them.
        String xla = getIntent().getStringExtra(getIntent().hasExtra("deep_link") ? "xlaName" : "xla");
        Intent host = new Intent(this, DashboardActivity.class);
        host.putExtras(getIntent());
        host.putExtra("xla", xla == null || xla.isEmpty() ? "ActivateDev" : xla);
        host.putExtra("SplashLaunch", "true");
        XipApp.splashPending = true;
        XipApp.setLaunchIntent(getIntent());
        startActivity(host);
        finish();
    }
}
