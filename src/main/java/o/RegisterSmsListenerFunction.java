/*
 * Lua-callable function that stores the "smsListener" preference from its first argument and
 * reports 0.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class RegisterSmsListenerFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public RegisterSmsListenerFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * RegisterSMSListener("xla:function"): names the function the host runs when an SMS arrives
     * ("smsListener"); returns 0.
     */
    @Override
    public int execute() {
        // The value is stored as given, with no check for an "xla:function" form. Calling again
        // overwrites the earlier listener.
        LuaArgs.settings(this.activity).edit().putString("smsListener", LuaArgs.text(L, 1)).apply();
        L.pushNumber(0);
        return 1;
    }
}
