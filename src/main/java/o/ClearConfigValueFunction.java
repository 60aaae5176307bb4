/*
 * Lua-callable function that removes one key from the preferences given by LuaArgs.settings and
 * reports 0.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class ClearConfigValueFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public ClearConfigValueFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * ClearConfigValue(key): removes key from the configuration; returns 0.
     */
    @Override
    public int execute() {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A following GetConfigValue in this process already sees the key gone.
        LuaArgs.settings(this.activity).edit().remove(LuaArgs.text(L, 1)).apply();
        L.pushNumber(0);
        return 1;
    }
}
