package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered by LuaBindings as "xal_initRecordStore". Both state arguments receive one LuaState.
 */
public final class InitRecordStoreFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public InitRecordStoreFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }
}
