/*
 * Lua-callable function that asks the XlaController to load and start another XLA, optionally at a
 * given screen. It returns no values.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class ChangeXlaFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public ChangeXlaFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * ChangeXla(xla[, screen]): loads the XLA xla (at screen, when given) in the host and starts it.
     */
    @Override
    public int execute() {
        String xla = LuaArgs.text(L, 1);
        // With an empty XLA name or no controller, nothing is dispatched.
        if (xla.isEmpty() || this.owner.configuration == null) {
            return 0;
        }
        // The cast on null selects the dispatch overload that takes a List. Without it, the call
        // would be ambiguous with the String[] overload used by ProcessTriggerFunction.
        this.owner.configuration.dispatch(xla, LuaArgs.text(L, 2), (java.util.List<Object>) null);
        return 0;
    }
}
