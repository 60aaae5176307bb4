/*
 * Lua-callable function that returns the "svs" string preference through the controller's
 * activity.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetSvStatusFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public GetSvStatusFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * GetSVStatus(): the stored-value (e-purse) status the configuration gives ("svs"), "0" by
     * default.
     */
    @Override
    public int execute() {
        // Unlike most getters here, it reaches preferences through the controller's activity
        // rather than the one it was registered with.
        android.app.Activity activity = LuaArgs.activity(this.owner.configuration);
        // With no activity, it reports "0" without reading preferences. A missing "svs" also gives
        // "0".
        L.pushString(activity == null ? "0" : LuaArgs.settings(activity).getString("svs", "0"));
        return 1;
    }
}
