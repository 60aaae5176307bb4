/*
 * Lua-callable function that stores a trigger's target under "trigger_" plus its name and reports
 * 0.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class RegisterTriggerFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public RegisterTriggerFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * RegisterTrigger(name, "xla:function"): has trigger name run that function; returns 0.
     */
    @Override
    public int execute() {
        // RegisterTrigger("pay", "shop:onPay") writes key "trigger_pay" = "shop:onPay".
        // Registering the same name again overwrites it, and ProcessTrigger reads this key.
        LuaArgs.settings(this.activity).edit().putString("trigger_" + LuaArgs.text(L, 1), LuaArgs.text(L, 2)).apply();
        L.pushNumber(0);
        return 1;
    }
}
