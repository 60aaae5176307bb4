/*
 * Lua-callable function that stores data for a named trigger. If RegisterTrigger gave that name a
 * target, it dispatches the data to the target through the controller.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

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

    /**
     * ProcessTrigger(name[, data]): keeps data as the trigger's data and, when name is registered,
     * runs its "xla:function" with data; returns 0, or 1 when name is not registered.
     */
    @Override
    public int execute() {
        String name = LuaArgs.text(L, 1);
        String data = LuaArgs.text(L, 2);
        android.content.SharedPreferences settings = LuaArgs.settings(this.activity);
        // Data is stored before the registration check, so GetTriggerData sees it even when the
        // trigger has no target.
        settings.edit().putString("triggerdata_" + name, data).apply();
        String target = settings.getString("trigger_" + name, "");
        // 1 means nothing was dispatched, because there was no target or no controller.
        if (target.isEmpty() || this.owner.configuration == null) {
            L.pushNumber(1);
            return 1;
        }
        String[] parts = target.split(":");
        // A target "pay:onDone" dispatches to XLA "pay" and function "onDone". Parts after a
        // second ':' are ignored.
        if (parts.length > 1) {
            this.owner.configuration.dispatch(parts[0], parts[1], new String[]{data});
        } else {
            // A target without ':' uses the two-argument dispatch form, with the whole target as
            // its name.
            this.owner.configuration.dispatch(parts[0], new String[]{data});
        }
        L.pushNumber(0);
        return 1;
    }
}
