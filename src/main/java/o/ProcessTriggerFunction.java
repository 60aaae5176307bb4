package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered by LuaBindings as "ProcessTrigger". The constructor takes activity before luaState.
 */
public final class ProcessTriggerFunction extends JavaFunction {
    private LuaBindings owner;
    private Activity activity;
    private LuaState luaState;

    public ProcessTriggerFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }
}
