package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered by LuaBindings as "SetSessionValue". Both state arguments receive one LuaState.
 */
public final class SetSessionValueFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public SetSessionValueFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }
}
