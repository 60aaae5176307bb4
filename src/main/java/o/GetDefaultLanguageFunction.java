/*
 * Lua-callable function that returns the "defLang" string preference.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetDefaultLanguageFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetDefaultLanguageFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetDefaultLanguage(): the configuration's default language ("defLang"), "EN" when not set.
     */
    @Override
    public int execute() {
        // Only a missing key gives "EN"; a stored "-1" or "" is returned as is. GetLanguage, by
        // contrast, maps both of those to "EN".
        L.pushString(LuaArgs.settings(this.activity).getString("defLang", "EN"));
        return 1;
    }
}
