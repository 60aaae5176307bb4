package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered by LuaBindings as "xal_isStoreAvailable". Both state arguments receive one LuaState.
 */
public final class IsStoreAvailableFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public IsStoreAvailableFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }
}
