package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * A Lua-callable Java function. It keeps the registry, Lua state, activity, name and XLA it was
 * created with.
 */
final class LuaPrintFunction extends JavaFunction {
    private PrintFunctionRegistry printFunctions;
    private LuaState luaState;
    private Activity activity;
    private String functionName;
    private CompiledXLA xla;

    LuaPrintFunction(PrintFunctionRegistry registry, LuaState luaState, Activity activity, String name, CompiledXLA xla) {
        super(luaState);
        this.printFunctions = registry;
        this.luaState = luaState;
        this.activity = activity;
        this.functionName = name;
        this.xla = xla;
    }
}
