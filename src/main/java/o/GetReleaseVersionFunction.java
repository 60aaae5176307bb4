package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Registered by LuaBindings as "xip_release_verno". Both state arguments receive one LuaState.
 */
public final class GetReleaseVersionFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public GetReleaseVersionFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }
}
