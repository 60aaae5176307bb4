/*
 * Lua-callable function that formats this package's lastUpdateTime as a day/month/year string.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class GetBuildDateFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetBuildDateFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetBuildDate(): the date the installed app was built (its last update), as dd/MM/yyyy.
     */
    @Override
    public int execute() {
        long time = 0;
        try {
            // lastUpdateTime is the moment of install or last update, in milliseconds since the
            // epoch.
            time = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).lastUpdateTime;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // If the lookup fails, time stays 0 and the result is the epoch date in the device
            // time zone, for example "01/01/1970" under UTC.
            if (DebugConfig.enabled) {
                e.printStackTrace();
            }
        }
        // Locale.US keeps the digits ASCII whatever the device language. The time zone is the
        // device default.
        L.pushString(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(time)));
        return 1;
    }
}
