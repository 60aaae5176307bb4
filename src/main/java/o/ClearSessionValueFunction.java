/*
 * Lua-callable function that removes one entry, or every entry, from the process-wide
 * XlaSession.sessionValues map and reports 0.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class ClearSessionValueFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public ClearSessionValueFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * ClearSessionValue([key]): removes key from the session values, or all of them without a key;
     * returns 0.
     */
    @Override
    public int execute() {
        // Locks on the map itself, the same lock the get and set functions take, so a clear cannot
        // interleave with them.
        synchronized (XlaSession.sessionValues) {
            // L.isNil(2) reads the raw stack, where LuaJava puts the first argument after the
            // function object. A nil key clears the whole map.
            if (LuaArgs.count(L) == 0 || L.isNil(2)) {
                XlaSession.sessionValues.clear();
            } else {
                XlaSession.sessionValues.remove(LuaArgs.text(L, 1));
            }
        }
        L.pushNumber(0);
        return 1;
    }
}
