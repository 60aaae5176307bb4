package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered by LuaBindings as "emv_settlement_batch_no". The constructor takes activity before
 * luaState, unlike its neighbours.
 */
public final class EmvSettlementBatchNoFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public EmvSettlementBatchNoFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * emv_settlement_batch_no([next]): the EMV settlement batch number ("batchNo", 1 at first); with
     * a true argument it moves on to the next one first.
     */
    @Override
    public int execute() {
        android.content.SharedPreferences settings = LuaArgs.settings(this.activity);
        long batch = settings.getLong("batchNo", 1);
        if (LuaArgs.count(L) > 0 && (L.toBoolean(2) || LuaArgs.number(L, 1, 0) != 0)) {
            batch++;
            settings.edit().putLong("batchNo", batch).apply();
        }
        L.pushString(String.valueOf(batch));
        return 1;
    }
}
