/*
 * Lua-callable function that returns the "ussd" string preference.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetUssdFlagFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetUssdFlagFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetUSSDFlag(): whether USSD is used, from the configuration ("ussd").
     */
    @Override
    public int execute() {
        // Returned as a string, "0" when unset, with no check of the stored value.
        L.pushString(LuaArgs.settings(this.activity).getString("ussd", "0"));
        return 1;
    }
}
