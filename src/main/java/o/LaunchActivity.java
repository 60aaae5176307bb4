package o;

import android.content.Intent;
import android.os.Bundle;

import core.BaseActivity;

/**
 * The point of sale's launcher. It opens the XLA screen host (o.DashboardActivity) on the XLA named
 * by its "xla" extra, or on the device activation XLA ("ActivateDev"), which leads on to the login
 * once the device is activated. A start from the splash (extra "SplashLaunch") is marked so the
 * host's first resume skips its update check.
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String xla = getIntent().getStringExtra("xla");
        Intent host = new Intent(this, DashboardActivity.class);
        host.putExtra("xla", xla == null || xla.isEmpty() ? "ActivateDev" : xla);
        host.putExtra("SplashLaunch", "true");
        XipApp.splashPending = true;
        XipApp.setLaunchIntent(getIntent());
        startActivity(host);
        finish();
    }
}
