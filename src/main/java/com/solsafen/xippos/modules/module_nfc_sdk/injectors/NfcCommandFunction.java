package com.solsafen.xippos.modules.module_nfc_sdk.injectors;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

/**
 * One instance exists per registered command name. Instances differ only by commandName, since all
 * share the injector, Lua state, activity and xla.
 */
final class NfcCommandFunction extends JavaFunction {

    private LuaState luaState;

    private String commandName;
    private Activity activity;
    private CompiledXLA xla;
    private MethodInjectors_SysNfc injectors;


    NfcCommandFunction(MethodInjectors_SysNfc injectors,final LuaState L, final String name, Activity activity, CompiledXLA xla){
        super(L);
        this.injectors=injectors;
        this.luaState=L;
        this.commandName=name;
        this.activity=activity;
        this.xla=xla;
    }
}
