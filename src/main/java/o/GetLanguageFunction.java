/*
 * Lua-callable function that returns the "LANG" preference, with "EN" as the fallback.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetLanguageFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetLanguageFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetLanguage(): the language chosen on the device ("LANG"); "EN" when none is ("-1" or empty).
     */
    @Override
    public int execute() {
        String language = LuaArgs.settings(this.activity).getString("LANG", "");
        // Both an unset key ("") and the stored marker "-1" fall back to "EN". For example, "-1"
        // pushes "EN" while "FR" pushes "FR".
        L.pushString(language.isEmpty() || "-1".equals(language) ? "EN" : language);
        return 1;
    }
}
