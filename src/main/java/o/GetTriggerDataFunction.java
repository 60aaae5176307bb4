/*
 * Lua-callable function that returns the data last stored for a named trigger.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetTriggerDataFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetTriggerDataFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * GetTriggerData(name): the data the last ProcessTrigger of name left, "" when none.
     */
    @Override
    public int execute() {
        // Reads the key ProcessTrigger writes, "triggerdata_" plus the name, which
        // ClearTriggerData removes. An unknown name gives "".
        L.pushString(LuaArgs.settings(this.activity).getString("triggerdata_" + LuaArgs.text(L, 1), ""));
        return 1;
    }
}
