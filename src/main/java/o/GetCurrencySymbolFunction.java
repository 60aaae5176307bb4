/*
 * Lua-callable function that returns the "cursym" string preference.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetCurrencySymbolFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetCurrencySymbolFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetCurrencySymbol(): the currency symbol of the configuration ("cursym").
     */
    @Override
    public int execute() {
        // An unset symbol gives "", so a script formatting amounts gets an empty string rather
        // than nil.
        L.pushString(LuaArgs.settings(this.activity).getString("cursym", ""));
        return 1;
    }
}
