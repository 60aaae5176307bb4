/*
 * Lua-callable function that reports whether xal_initRecordStore has succeeded in this process.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import com.solsafen.XipRecStore;

public final class IsStoreAvailableFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public IsStoreAvailableFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * xal_isStoreAvailable(): 1 when the record store has been set up (xal_initRecordStore), else 0.
     */
    @Override
    public int execute() {
        // Reads the static flag InitRecordStoreFunction sets after XipRecStore.initialize returns
        // without a link error.
        L.pushNumber(InitRecordStoreFunction.initialized ? 1 : 0);
        return 1;
    }
}
