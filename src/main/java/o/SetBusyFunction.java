/*
 * Lua-callable function that stores the boolean "device_busy" preference and reports 0.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class SetBusyFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public SetBusyFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * SetBusy(flag): marks the device busy (1/true) or free ("device_busy"); returns 0.
     */
    @Override
    public int execute() {
        // A boolean first argument (raw stack index 2 in LuaJava) is used as is. Otherwise a
        // nonzero number means busy, so SetBusy(1) is true and SetBusy(0) is false.
        boolean busy = L.isBoolean(2) ? L.toBoolean(2) : LuaArgs.number(L, 1, 0) != 0;
        LuaArgs.settings(this.activity).edit().putBoolean("device_busy", busy).apply();
        L.pushNumber(0);
        return 1;
    }
}
