package common;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class SqlFetchJsonFunction extends JavaFunction {
    private LuaDbBridge owner;
    private LuaState luaState;

    /**
     * L goes to JavaFunction; appL is kept separately as luaState.
     */
    public SqlFetchJsonFunction(LuaDbBridge main, LuaState L, LuaState appL) {
        super(L);
        owner = main;
        luaState=appL;
    }

}
