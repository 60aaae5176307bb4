/*
 * Lua-callable function that returns the "expt" string preference.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetTotalExpiryTimeFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetTotalExpiryTimeFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetTotalExpiryTime(): the validity the configuration gives the device's data ("expt"), "0"
     * when not set.
     */
    @Override
    public int execute() {
        // Returned unchanged as a string, "0" when unset; no unit conversion or time comparison
        // happens here.
        L.pushString(LuaArgs.settings(this.activity).getString("expt", "0"));
        return 1;
    }
}
