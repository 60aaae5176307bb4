/*
 * Lua-callable function that reads one string preference by key.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetConfigValueFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetConfigValueFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * GetConfigValue(key): the configuration value stored under key, "" when none.
     */
    @Override
    public int execute() {
        // Only string-valued keys can be read this way, because SharedPreferences.getString throws
        // ClassCastException for a key stored with another type. A missing key gives "".
        L.pushString(LuaArgs.settings(this.activity).getString(LuaArgs.text(L, 1), ""));
        return 1;
    }
}
