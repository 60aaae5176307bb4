/*
 * Registers Lua functions that print bills for a compiled XLA, one LuaPrintFunction per given
 * name; functionNames lists the two default names.
 */
package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

public final class PrintFunctionRegistry {
    private final XlaController configuration;
    private final String printBillFunction;
    private final String forcePrintFunction;
    public String[] functionNames;

    public PrintFunctionRegistry(XlaController host) {
        this.printBillFunction = "PrintBillFromRes";
        this.forcePrintFunction = "ForcePrintBillFromRes";
        this.functionNames = new String[]{"PrintBillFromRes", "ForcePrintBillFromRes"};
        this.configuration = host;
    }

    /**
     * Each name is bound to the same activity, Lua state and XLA. A LuaException stops the loop
     * and leaves the earlier names registered.
     */
    public final void registerFunctions(Activity activity, LuaState luaState, String[] names, CompiledXLA xla) throws LuaException {
        for (String name : names) {
            new LuaPrintFunction(this, luaState, activity, name, xla).register(name);
        }
    }
}
