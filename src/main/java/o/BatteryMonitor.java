package o;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * The battery receiver the XMS request managers register for ACTION_BATTERY_CHANGED: it keeps the
 * last battery level (percent, -1 before the first broadcast) and whether the device is plugged in,
 * which the XMS requests and the battery Lua function report.
 */
public final class BatteryMonitor {
    public static volatile int level = -1;
    public static volatile boolean charging;

    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (raw >= 0 && scale > 0) {
                level = raw * 100 / scale;
            }
            charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        }
    };

    private BatteryMonitor() {
    }
}
