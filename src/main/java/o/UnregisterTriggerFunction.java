/*
 * Lua-callable function that removes a trigger's target registration and reports 0.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class UnregisterTriggerFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public UnregisterTriggerFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * UnregisterTrigger(name): removes trigger name; returns 0.
     */
    @Override
    public int execute() {
        // Removes only "trigger_" plus the name; data under "triggerdata_" stays until
        // ClearTriggerData. A later ProcessTrigger of that name reports 1.
        LuaArgs.settings(this.activity).edit().remove("trigger_" + LuaArgs.text(L, 1)).apply();
        L.pushNumber(0);
        return 1;
    }
}
