/*
 * Lua-callable function that points the owner's shared result converter at this activity and
 * configuration, then has it send the GAPP request. The script always gets 0.
 */
package o;

import android.app.Activity;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class AppGappFunction extends JavaFunction {
    private Activity activity;
    private LuaBindings owner;
    private LuaState luaState;

    public AppGappFunction(LuaBindings owner, LuaState state, LuaState luaState, Activity activity) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
        this.activity = activity;
    }

    /**
     * xal_AppGapp(): asks the XMS server for the XLAs to fetch (GAPP) and downloads them; returns 0.
     */
    @Override
    public int execute() {
        // The converter belongs to the owner, so both fields are set on every call before sending.
        // Otherwise it would use whatever the previous call left there.
        this.owner.resultConverter.activity = this.activity;
        this.owner.resultConverter.connectionConfig = this.owner.configuration;
        this.owner.resultConverter.sendGappRequest();
        L.pushNumber(0);
        return 1;
    }
}
