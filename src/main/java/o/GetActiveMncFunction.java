package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered by LuaBindings as "GetActiveMnc". The constructor takes activity before luaState.
 */
public final class GetActiveMncFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetActiveMncFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }
}
