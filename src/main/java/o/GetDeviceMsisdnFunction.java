/*
 * Lua-callable function that returns the "msisdn" string preference.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetDeviceMsisdnFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetDeviceMsisdnFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetDeviceMSISDN(): the device's phone number as configured ("msisdn").
     */
    @Override
    public int execute() {
        // Only the stored value is read; no telephony query is made, so an unset key gives ""
        // whatever SIM is present.
        L.pushString(LuaArgs.settings(this.activity).getString("msisdn", ""));
        return 1;
    }
}
