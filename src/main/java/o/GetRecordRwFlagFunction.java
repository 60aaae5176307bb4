/*
 * Lua-callable function that returns the "recrw" string preference.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetRecordRwFlagFunction extends JavaFunction {
    private LuaBindings owner;
    private Activity activity;
    private LuaState luaState;

    public GetRecordRwFlagFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState2) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState2;
    }

    /**
     * GetRecordRWFlag(): whether records may be read and written, from the configuration ("recrw").
     */
    @Override
    public int execute() {
        // The flag stays a string, "0" when unset, so Lua code compares it as text or converts it
        // first.
        L.pushString(LuaArgs.settings(this.activity).getString("recrw", "0"));
        return 1;
    }
}
