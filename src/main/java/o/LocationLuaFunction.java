package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * Keeps everything one named function call needs: its loader, Lua state, name, activity and xla
 * instance.
 */
final class LocationLuaFunction extends JavaFunction {

    /**
     * 调用函数名
     */
    private String functionName;

    private LocationLuaLoader loader;
    private LuaState luaState;
    /**
     *  上下文引用
     */
    private Activity activity;
    /**
     *  xla 实例
     */
    private CompiledXLA xla;

    /**
     * The first state goes to the superclass and the second is stored. register() passes the same
     * state for both.
     */
    LocationLuaFunction( LocationLuaLoader loader,LuaState luaState, LuaState luaState1, String functionName, Activity activity,CompiledXLA xla) {
        super(luaState);
        this.loader = loader;
        this.luaState = luaState1;
        this.functionName = functionName;
        this.activity = activity;
        this.xla = xla;
    }

}
