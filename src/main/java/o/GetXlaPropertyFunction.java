/*
 * Lua-callable function that finds a named param in the meta file of the XLA the controller's
 * current token identifies. It returns that param's value as a string.
 */
package o;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

public final class GetXlaPropertyFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public GetXlaPropertyFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * GetXlaProperty(name): the value of param name of the running XLA's meta data, "" when it has
     * none.
     */
    @Override
    public int execute() {
        String name = LuaArgs.text(L, 1);
        XlaController host = this.owner.configuration;
        // Gets the CompiledXLA for the controller's current token to reach its meta file. Without
        // a controller, the result stays "".
        com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA xla = host == null ? null : host.compileXla(host.getToken());
        String value = "";
        // Any link of this chain may be null, and any null leaves value as "".
        if (xla != null && xla.getMetaFile() != null && xla.getMetaFile().params != null && xla.getMetaFile().params.items != null) {
            for (NamedValue param : xla.getMetaFile().params.items) {
                // The loop does not stop at a match, so with duplicate names the last one wins:
                // two "fee" params with "1" and "2" give "2". Null entries are skipped.
                if (param != null && name.equals(param.name)) {
                    value = param.value == null ? "" : param.value;
                }
            }
        }
        L.pushString(value);
        return 1;
    }
}
