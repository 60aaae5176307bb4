package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered by LuaBindings as "DisplayNativeScreen". Both state arguments receive one LuaState.
 */
public final class DisplayNativeScreenFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public DisplayNativeScreenFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }
}
