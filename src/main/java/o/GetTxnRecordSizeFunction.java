/*
 * Lua-callable function that returns the "txnrecsz" string preference.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetTxnRecordSizeFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetTxnRecordSizeFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState2) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState2;
    }

    /**
     * GetTxnRecordSize(): the size of a transaction record, from the configuration ("txnrecsz").
     */
    @Override
    public int execute() {
        // Returned as a string, "0" when unset; scripts convert it with tonumber before using it
        // as a size.
        L.pushString(LuaArgs.settings(this.activity).getString("txnrecsz", "0"));
        return 1;
    }
}
