/*
 * Lua-callable function that returns the "sapp" string preference.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetSyncAppFlagFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetSyncAppFlagFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetSyncAppFlag(): "1" while an XLA update (SAPP) is due, "0" once it is done ("sapp").
     */
    @Override
    public int execute() {
        // Only reads the stored flag; this function neither starts nor checks an update itself.
        L.pushString(LuaArgs.settings(this.activity).getString("sapp", "0"));
        return 1;
    }
}
