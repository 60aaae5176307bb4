/*
 * Lua-callable function that returns the record count straight from XipRecStore.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import com.solsafen.XipRecStore;

public final class GetTotalRecordCountFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public GetTotalRecordCountFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * GetTotalRecordCount(): how many records the record store holds.
     */
    @Override
    public int execute() {
        // Does not consult InitRecordStoreFunction.initialized; the number comes directly from
        // XipRecStore.
        L.pushNumber(XipRecStore.getRecordCount());
        return 1;
    }
}
