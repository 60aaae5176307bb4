/*
 * Lua-callable function that returns the "mxamt" string preference.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetDeviceMaxAmountFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetDeviceMaxAmountFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetDeviceMaxAmount(): the largest amount the device accepts, from the configuration ("mxamt"),
     * "0" when not set.
     */
    @Override
    public int execute() {
        // The amount is returned as a string, "0" when unset, so scripts convert it with tonumber
        // before comparing amounts.
        L.pushString(LuaArgs.settings(this.activity).getString("mxamt", "0"));
        return 1;
    }
}
