/*
 * Lua-callable function that stores one string preference under a key and reports 0.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class SetConfigValueFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public SetConfigValueFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * SetConfigValue(key, value): stores value under key in the configuration; returns 0.
     */
    @Override
    public int execute() {
        // Stores the value always as a string, so GetConfigValue can read it back. An existing key
        // of another type is overwritten.
        LuaArgs.settings(this.activity).edit().putString(LuaArgs.text(L, 1), LuaArgs.text(L, 2)).apply();
        L.pushNumber(0);
        return 1;
    }
}
