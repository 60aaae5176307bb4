package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered last among the single functions, as "ShowProgress". Both state arguments receive one
 * LuaState.
 */
public final class ShowProgressFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public ShowProgressFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }
}
