/*
 * Lua-callable function that deletes the stored data of one named trigger and reports 0.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class ClearTriggerDataFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public ClearTriggerDataFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * ClearTriggerData(name): forgets the data of trigger name; returns 0.
     */
    @Override
    public int execute() {
        // The "triggerdata_" prefix matches the key ProcessTrigger writes and GetTriggerData
        // reads; name "pay" removes "triggerdata_pay". The "trigger_" registration is left alone.
        LuaArgs.settings(this.activity).edit().remove("triggerdata_" + LuaArgs.text(L, 1)).apply();
        L.pushNumber(0);
        return 1;
    }
}
