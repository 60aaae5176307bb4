/*
 * Lua-callable function that looks up one key in the process-wide XlaSession.sessionValues map.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetSessionValueFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public GetSessionValueFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * GetSessionValue(key): the session value stored under key, "" when none.
     */
    @Override
    public int execute() {
        String value;
        // Reads under the map's own lock, the same one the set and clear functions take.
        synchronized (XlaSession.sessionValues) {
            value = XlaSession.sessionValues.get(LuaArgs.text(L, 1));
        }
        // A missing key becomes "", so Lua never receives nil from this call.
        L.pushString(value == null ? "" : value);
        return 1;
    }
}
