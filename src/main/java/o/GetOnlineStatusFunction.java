/*
 * Lua-callable function that reports network availability as a number.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetOnlineStatusFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public GetOnlineStatusFunction(LuaBindings owner, LuaState state, Activity activity, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.activity = activity;
        this.luaState = luaState;
    }

    /**
     * GetOnlineStatus(): 1 when a network is available, else 0.
     */
    @Override
    public int execute() {
        // ViewUtils.isNetworkAvailable decides availability; the boolean becomes 1 or 0 because
        // scripts test numbers.
        L.pushNumber(ViewUtils.isNetworkAvailable(this.activity) ? 1 : 0);
        return 1;
    }
}
