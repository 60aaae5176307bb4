/*
 * Lua-callable function that returns the "imsi" string preference.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetImsiNumberFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetImsiNumberFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetIMSINumber(): the SIM's IMSI as set by xal_xms_setIMSInum or the configuration ("imsi").
     */
    @Override
    public int execute() {
        // Only the stored value is read, with no SIM query, so an unset key gives "" even with a
        // SIM inserted.
        L.pushString(LuaArgs.settings(this.activity).getString("imsi", ""));
        return 1;
    }
}
