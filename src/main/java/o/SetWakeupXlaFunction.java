/*
 * Lua-callable function that stores the "wakeupXla" preference and reports 0.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class SetWakeupXlaFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public SetWakeupXlaFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * SetWakeupXLA(xla): names the XLA started when the device wakes up ("wakeupXla"); returns 0.
     */
    @Override
    public int execute() {
        // Overwrites any earlier value; the XLA name is not checked against the installed XLAs.
        LuaArgs.settings(this.activity).edit().putString("wakeupXla", LuaArgs.text(L, 1)).apply();
        L.pushNumber(0);
        return 1;
    }
}
