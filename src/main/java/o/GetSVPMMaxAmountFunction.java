/*
 * Lua-callable function that returns the "svpmmxamt" string preference.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetSVPMMaxAmountFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetSVPMMaxAmountFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetSVPMMaxAmount(): the largest stored-value payment amount, from the configuration
     * ("svpmmxamt"), "0" when not set.
     */
    @Override
    public int execute() {
        // Returned as a string with "0" for an unset key, so scripts convert it with tonumber
        // before comparing amounts.
        L.pushString(LuaArgs.settings(this.activity).getString("svpmmxamt", "0"));
        return 1;
    }
}
