/*
 * Lua-callable function that returns two numbers, the battery charge in percent and a charging
 * flag. It reads them from the sticky battery broadcast and falls back to values cached in
 * BatteryInfoHelper.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public final class GetBatteryStatusFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetBatteryStatusFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * xal_xms_getBattStatus(): the battery level in percent, then 1 when charging (else 0).
     */
    @Override
    public int execute() {
        // Registering a null receiver subscribes to nothing; it only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null.
        Intent battery = this.activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The cached values are the defaults. The cached level string must parse as a decimal
        // integer here.
        int level = Integer.parseInt(BatteryInfoHelper.batteryLevel);
        boolean charging = BatteryInfoHelper.batteryCharging;
        if (battery != null) {
            int raw = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (raw >= 0 && scale > 0) {
                // Scales the raw level to percent, so raw 150 with scale 200 gives 75. A missing
                // level (-1) or a zero scale keeps the cached value.
                level = raw * 100 / scale;
            }
            // Any nonzero EXTRA_PLUGGED value (AC, USB or wireless) counts as charging.
            charging = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        }
        L.pushNumber(level);
        L.pushNumber(charging ? 1 : 0);
        // Two return values, so Lua receives level and flag as separate results.
        return 2;
    }
}
