package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * A Lua function bound to one command: command holds the same name it is registered under by
 * WifiCommands.execute.
 */
final class WifiCommandFunction extends JavaFunction {

    private WifiCommands wifi;
    private LuaState luaState;
    private Activity activity;
    private String command;
    private CompiledXLA xla;

    WifiCommandFunction(WifiCommands internal, LuaState state, Activity parent, String secondName, CompiledXLA compiledXLA) {
        super(state);

        wifi = internal;

        luaState = state;

        activity = parent;

        command = secondName;

        xla = compiledXLA;

    }
}
