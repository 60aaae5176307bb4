package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import android.content.Intent;

/**
 * Registered by LuaBindings as "endTransaction". Both state arguments receive one LuaState.
 */
public final class EndTransactionFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public EndTransactionFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * endTransaction([code[, status]]): ends the XLA transaction: the host screen closes and hands
     * code ("sc"), status and the status's length ("len") back to the screen that opened it.
     */
    @Override
    public int execute() {
        android.app.Activity activity = LuaArgs.activity(this.owner.configuration);
        if (activity == null) {
            return 0;
        }
        String code = LuaArgs.text(L, 1);
        String status = LuaArgs.text(L, 2);
        Intent result = new Intent();
        result.putExtra("sc", code.isEmpty() ? "0000" : code);
        result.putExtra("status", status);
        result.putExtra("len", String.valueOf(status.length()));
        activity.setResult(android.app.Activity.RESULT_OK, result);
        activity.finish();
        return 0;
    }
}
