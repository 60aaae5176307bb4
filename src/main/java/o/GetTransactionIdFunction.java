/*
 * Lua-callable function that hands out increasing transaction ids from a long preference counter.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetTransactionIdFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetTransactionIdFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * get_transaction_id(): the next transaction id (a counter kept in "txnId", starting at 1).
     */
    @Override
    public int execute() {
        android.content.SharedPreferences settings = LuaArgs.settings(this.activity);
        // The class lock makes read, increment and write one step across every instance in this
        // process, so two calls never get the same id.
        synchronized (GetTransactionIdFunction.class) {
            // A missing counter reads as 0, so the first id is "1", then "2", and so on. The id is
            // returned as a string.
            long id = settings.getLong("txnId", 0) + 1;
            settings.edit().putLong("txnId", id).apply();
            L.pushString(String.valueOf(id));
        }
        return 1;
    }
}
