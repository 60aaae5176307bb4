/*
 * Lua-callable function that puts one key and value into the process-wide XlaSession.sessionValues
 * map and reports 0.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class SetSessionValueFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public SetSessionValueFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * SetSessionValue(key, value): keeps value under key for the session; returns 0.
     */
    @Override
    public int execute() {
        // Writes under the map's lock, shared with the get and clear functions. An existing key is
        // replaced.
        synchronized (XlaSession.sessionValues) {
            XlaSession.sessionValues.put(LuaArgs.text(L, 1), LuaArgs.text(L, 2));
        }
        L.pushNumber(0);
        return 1;
    }
}
