package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered first among the single functions, as "invokeApi". Both state arguments receive one
 * LuaState.
 */
public final class InvokeApiFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public InvokeApiFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }
}
