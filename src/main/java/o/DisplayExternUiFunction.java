package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered by LuaBindings as "display_extern_ui". Both state arguments receive one LuaState.
 */
public final class DisplayExternUiFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public DisplayExternUiFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }
}
