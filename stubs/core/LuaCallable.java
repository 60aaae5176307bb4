/*
 * Stand-in for the value handle of the app's luajava build (luajava's LuaObject, named core.LuaCallable where
 * core.LuaBridge uses it; served by no registry): a Lua value of one LuaState, held as a luaj LuaValue.
 * call(args) calls it from Java through luaj and returns its results as Java values.
 */
package core;

import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class LuaCallable {

    private final LuaState state;
    private final LuaValue value;

    public LuaCallable(LuaState state, LuaValue value) {
        this.state = state;
        this.value = value;
    }

    /** Calls the value with args (converted by LuaState.toLua); returns all its results (by LuaState.toJava). */
    public Object[] call(Object[] args) throws LuaException {
        LuaValue[] luaArgs = new LuaValue[args == null ? 0 : args.length];
        for (int i = 0; i < luaArgs.length; i++) {
            luaArgs[i] = state.toLua(args[i]);
        }
        try {
            Varargs results = value.invoke(LuaValue.varargsOf(luaArgs));
            Object[] out = new Object[results.narg()];
            for (int i = 0; i < out.length; i++) {
                out[i] = state.toJava(results.arg(i + 1));
            }
            return out;
        } catch (LuaError e) {
            throw new LuaException(e.getMessage());
        }
    }

    public boolean isNil() {
        return value.isnil();
    }

    public String getString() {
        return value.isstring() ? value.tojstring() : null;
    }

    public double getNumber() {
        return value.todouble();
    }

    public boolean getBoolean() {
        return value.toboolean();
    }

    public Object getObject() {
        return state.toJava(value);
    }

    public LuaValue luaValue() {
        return value;
    }
}
