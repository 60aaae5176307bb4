package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered by LuaBindings as "fetchLoggerFromDevice". Both state arguments receive the same
 * LuaState.
 */
public final class FetchLoggerFromDeviceFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public FetchLoggerFromDeviceFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }
}
