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
}
