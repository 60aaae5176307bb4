package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered by LuaBindings as "GetSVStatus". Both state arguments receive one LuaState.
 */
public final class GetSvStatusFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public GetSvStatusFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }
}
