package core;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

/**
 * Keeps one LuaState per XLA name in luaStates and runs named Lua functions in them. results and
 * latch are fields, so each callFunction call replaces those left by the previous call.
 */
public class LuaBridge implements BridgeFunctions.Owner {
    private String tag = ("XipPOS : " + getClass().getSimpleName());
    public Map<String, LuaState> luaStates;
    private LuaHost logger;
    private LuaFunctions functions;
    Object[] results;
    private CountDownLatch latch;
    public CompiledXLA currentXla;

    /**
     * Calls Lua function des with one argument in the state stored under xpn and returns its
     * results. Returns null when no state can be found or the call throws a LuaException.
     */
    private Object[] callLua(String xpn, final Activity activity, final String des, Object arg1) {
        boolean z = DebugConfig.logEnabled;
        Object[] result = null;
        LuaState luaState = this.luaStates.get(xpn);
        if (luaState == null) {
            // The state is built from currentXla and stored under currentXla's name. The second
            // lookup below finds it only when that name equals xpn.
            loadState(activity, this.currentXla);
            luaState = this.luaStates.get(xpn);
        }
        if (luaState != null) {
            // Binds the caller's activity and XLA before every call, so the host functions work
            // against this activity rather than one from an earlier call.
            this.functions.bind(activity, luaState, this.currentXla);
            LuaCallable function = luaState.valueOf(des);
            try {
                this.logger.setExecuting(1);
                result = function.call(new Object[]{arg1});
                this.logger.setExecuting(0);
                boolean z2 = DebugConfig.logEnabled;
            } catch (LuaException e) {
                this.logger.setExecuting(0);
                boolean z3 = DebugConfig.logEnabled;
                if (this.logger != null) {
                    this.logger.log("Android", new StringBuilder("LuaBridge ").append(e.getMessage()).toString());
                }
            }
        }
        return result;
    }

    /**
     * Two-argument form of callLua, with the same lookup, load and error rules.
     */
    private Object[] callLua(String xpn, final Activity activity, final String des, Object arg1, Object arg2) {
        boolean z = DebugConfig.logEnabled;
        Object[] result = null;
        LuaState luaState = this.luaStates.get(xpn);
        if (luaState == null) {
            loadState(activity, this.currentXla);
            luaState = this.luaStates.get(xpn);
        }
        if (luaState != null) {
            this.functions.bind(activity, luaState, this.currentXla);
            LuaCallable function = luaState.valueOf(des);
            try {
                this.logger.setExecuting(1);
                result = function.call(new Object[]{arg1, arg2});
                this.logger.setExecuting(0);
                boolean z2 = DebugConfig.logEnabled;
            } catch (LuaException e) {
                this.logger.setExecuting(0);
                boolean z3 = DebugConfig.logEnabled;
                if (this.logger != null) {
                    this.logger.log("Android", new StringBuilder("LuaBridge ").append(e.getMessage()).toString());
                }
            }
        }
        return result;
    }

    public LuaBridge() {
        this.functions = new LuaFunctions(this, this.logger);
    }

    /**
     * logger is assigned before LuaFunctions is built, so LuaFunctions receives this host and not
     * null.
     */
    public LuaBridge(LuaHost logger2) {
        this.logger = logger2;
        this.functions = new LuaFunctions(this, this.logger);
    }

    /**
     * Runs des with three arguments in the state of compiledXLA and returns its results, or null
     * on a LuaException. Missing states are built by prepareState, so unlike loadState no luaLibs
     * search path is set. There is no bind or setExecuting around this call.
     */
    public final Object[] invokeFunction(Activity activity, String des, CompiledXLA compiledXLA, Object p1, Object p2, Object p3) {
        boolean z = DebugConfig.logEnabled;
        if (this.luaStates == null) {
            prepareState(compiledXLA);
        }
        LuaState state = this.luaStates.get(compiledXLA.getXlaName());
        Object[] objArr = null;
        if (state == null) {
            prepareState(compiledXLA);
            state = this.luaStates.get(compiledXLA.getXlaName());
        }
        if (state != null) {
            LuaFunctions functions = this.functions;
            // The host functions are registered only while the registration flag is set, then the flag is cleared
            if (LuaRegistration.pending) {
                // A LuaException from a registration step that has no try of its own ends this
                // block early, so the entries after it are skipped.
                try {
                    if (functions.host != null) {
                        BridgeFunctions bridgeFunctions = new BridgeFunctions(functions.owner, functions.host);
                        try {
                            bridgeFunctions.register(state, bridgeFunctions.libName, activity, compiledXLA);
                        } catch (LuaException e) {
                            boolean z2 = DebugConfig.logEnabled;
                        }
                    } else {
                        BridgeFunctions bridgeFunctions = new BridgeFunctions(functions.owner);
                        try {
                            bridgeFunctions.register(state, bridgeFunctions.libName, activity, compiledXLA);
                        } catch (LuaException e) {
                            boolean z2 = DebugConfig.logEnabled;
                        }
                    }
                    new LuaFunctions$32(functions, state, state, activity).valueOf("ChangeXla");
                    new LuaFunctions$24(functions, state, state).valueOf("invokeApi");
                    new LuaFunctions$60(functions, state, state).valueOf("fetchLoggerFromDevice");
                    functions.attach(activity, state);
                    new LuaFunctions$12(functions, state, state).valueOf("DisplayNativeScreen");
                    new LuaFunctions$56(functions, state, state).valueOf("xipdbg");
                    new LuaFunctions$61(functions, state, state).valueOf("GetSVStatus");
                    new LuaFunctions$3(functions, state, state).valueOf("xal_isStoreAvailable");
                    new LuaFunctions$2(functions, state, state, activity).valueOf("GetConfigValue");
                    new LuaFunctions$5(functions, state, state).valueOf("GetSessionValue");
                    new LuaFunctions$1(functions, state, activity, state).valueOf("GetDeviceMaxAmount");
                    new LuaFunctions$6(functions, state, state, activity).valueOf("DisplaySetMaxInputDataLen");
                    new LuaFunctions$9(functions, state, activity, state).valueOf("GetCurrencySymbol");
                    new LuaFunctions$7(functions, state, activity, state).valueOf("GetSVPMMaxAmount");
                    new LuaFunctions$10(functions, state, state).valueOf("SetSessionValue");
                    new LuaFunctions$8(functions, state, state, activity).valueOf("SetConfigValue");
                    new LuaFunctions$14(functions, state, activity, state).valueOf("GetDeviceXID");
                    new LuaFunctions$11(functions, state, activity, state).valueOf("GetDeviceMSISDN");
                    new LuaFunctions$15(functions, state, activity, state).valueOf("GetActiveMnc");
                    new LuaFunctions$13(functions, state, activity, state).valueOf("GetIMSINumber");
                    new LuaFunctions$18(functions, state, activity, state).valueOf("xal_xms_getBattStatus");
                    new LuaFunctions$20(functions, state, activity, state).valueOf("GetGPRSFlag");
                    new LuaFunctions$19(functions, state, activity, state).valueOf("GetBuildDate");
                    new LuaFunctions$17(functions, state, activity, state).valueOf("GetBuildVersion");
                    new LuaFunctions$16(functions, state, state).valueOf("xip_release_hw_ver");
                    new LuaFunctions$23(functions, state, state).valueOf("xip_release_verno");
                    new LuaFunctions$21(functions, state, state, activity).valueOf("SetWakeupXLA");
                    new LuaFunctions$22(functions, state, activity, state).valueOf("ProcessTrigger");
                    new LuaFunctions$25(functions, state, activity, state).valueOf("ClearTriggerData");
                    new LuaFunctions$28(functions, state, activity, state).valueOf("GetSyncAppFlag");
                    new LuaFunctions$30(functions, state, activity, state).valueOf("GetDefaultLanguage");
                    new LuaFunctions$27(functions, state, state).valueOf("GetTotalRecordCount");
                    new LuaFunctions$29(functions, state, activity, state).valueOf("GetTxnRecordSize");
                    new LuaFunctions$26(functions, state, activity, state).valueOf("GetRecordRWFlag");
                    new LuaFunctions$34(functions, state, activity, state).valueOf("GetOnlineStatus");
                    new LuaFunctions$33(functions, state, activity, state).valueOf("GetDeviceCategory");
                    new LuaFunctions$35(functions, state, activity, state).valueOf("GetLanguage");
                    new LuaFunctions$31(functions, state, activity, state).valueOf("GetTotalExpiryTime");
                    new LuaFunctions$39(functions, state, activity, state).valueOf("GetUSSDFlag");
                    new LuaFunctions$36(functions, state, state).valueOf("ClearSessionValue");
                    new LuaFunctions$38(functions, state, state, activity).valueOf("ClearConfigValue");
                    new LuaFunctions$37(functions, state, state).valueOf("xal_initRecordStore");
                    new LuaFunctions$41(functions, state, activity, state).valueOf("GetMenuKeyIndex");
                    new LuaFunctions$45(functions, state, state, activity).valueOf("SetBusy");
                    new LuaFunctions$46(functions, state, state, activity).valueOf("RegisterTrigger");
                    new LuaFunctions$43(functions, state, state, activity).valueOf("UnregisterTrigger");
                    new LuaFunctions$42(functions, state, state, activity).valueOf("parseSmsCGResponse");
                    new LuaFunctions$40(functions, state, activity, state).valueOf("GetVerExpFlag");
                    // One JavaFunction instance is registered under three names, so bt_deinit,
                    // bt_power and bt_cancel all run the same code.
                    JavaFunction javaFunction = new LuaFunctions$48(functions, state);
                    javaFunction.valueOf("bt_deinit");
                    javaFunction.valueOf("bt_power");
                    javaFunction.valueOf("bt_cancel");
                    new LuaFunctions$47(functions, state, state, activity).valueOf("RegisterSMSListener");
                    new LuaFunctions$49(functions, state, state, activity).valueOf("xal_AppSAPP");
                    new LuaFunctions$50(functions, state, state, activity).valueOf("xal_AppGapp");
                    new LuaFunctions$62(functions, state, state).valueOf("GetXlaProperty");
                    new LuaFunctions$52(functions, state, state, activity).valueOf("GetTriggerData");
                    new LuaFunctions$4(functions, state, state, activity).valueOf("store_logs");
                    new LuaFunctions$54(functions, state, state, activity).valueOf("get_transaction_id");
                    new LuaFunctions$51(functions, state, activity, state).valueOf("emv_settlement_batch_no");
                    new LuaFunctions$53(functions, state, state, activity).valueOf("invokeExternalApp");
                    new LuaFunctions$55(functions, state, state).valueOf("display_extern_ui");
                    new LuaFunctions$59(functions, state, state).valueOf("hideDisplayScreen");
                    new LuaFunctions$58(functions, state, state).valueOf("endTransaction");
                    new LuaFunctions$57(functions, state, state).valueOf("ShowProgress");
                    new HostFunctions(functions.host).register(activity, state, compiledXLA);
                    new HostRequests(functions.host).register(activity, state, compiledXLA);
                    NativeFunctions nativeFunctions = new NativeFunctions(functions.host);
                    // Each library has its own try, so a failure in one still lets the next
                    // library register.
                    try {
                        nativeFunctions.register(state, nativeFunctions.libName, activity, compiledXLA);
                    } catch (LuaException e) {
                        boolean z2 = DebugConfig.logEnabled;
                    }
                    SystemFunctions systemFunctions = new SystemFunctions(functions.host);
                    try {
                        systemFunctions.register(state, systemFunctions.libName, activity, compiledXLA);
                    } catch (LuaException e) {
                        boolean z2 = DebugConfig.logEnabled;
                    }
                    ExternalFunctions externalFunctions = new ExternalFunctions(functions.host);
                    try {
                        externalFunctions.register(state, externalFunctions.libName, activity, compiledXLA);
                    } catch (LuaException e) {
                        boolean z2 = DebugConfig.logEnabled;
                    }
                } catch (LuaException e) {
                    boolean z2 = DebugConfig.logEnabled;
                }
                // The flag is static and is cleared whether registration succeeded or not. Later
                // calls skip registration for every state, including states created after this
                // one, until the flag is set again.
                LuaRegistration.pending = false;
            }
            LuaCallable function = state.valueOf(des);
            try {
                objArr = function.call(new Object[]{p1, p2, p3});
            } catch (LuaException e) {
                boolean z2 = DebugConfig.logEnabled;
                if (this.logger != null) {
                    this.logger.log("Android", new StringBuilder("LuaBridge ").append(e.getMessage()).toString());
                }
            }
        }
        return objArr;
    }

    /**
     * p is passed as the whole Lua argument list. luaStates must already be non-null here, because
     * it is read without a check.
     */
    public final Object[] invokeVarargs(Activity activity, String des, CompiledXLA compiledXLA, Object... p) {
        LuaState state = this.luaStates.get(compiledXLA.getXlaName());
        if (state == null) {
            loadState(activity, compiledXLA);
            state = this.luaStates.get(compiledXLA.getXlaName());
        }
        Object[] objArr = null;
        if (state != null) {
            this.functions.bind(activity, state, compiledXLA);
            LuaCallable function = state.valueOf(des);
            try {
                this.logger.setExecuting(1);
                objArr = function.call(p);
                this.logger.setExecuting(0);
            } catch (LuaException e) {
                this.logger.setExecuting(0);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.tag);
                stringBuilder.append("LuaError");
                boolean z = DebugConfig.logEnabled;
                if (this.logger != null) {
                    this.logger.log("Android", new StringBuilder("LuaBridge ").append(e.getMessage()).toString());
                }
            }
        }
        boolean z2 = DebugConfig.logEnabled;
        return objArr;
    }

    /**
     * Always builds a fresh state for the XLA's name and replaces any state already stored under
     * it. The replaced state is not removed from LuaStatePool here.
     */
    private void prepareState(CompiledXLA compiledXLA) {
        String xlaName = compiledXLA.getXlaName();
        boolean z = DebugConfig.logEnabled;
        if (this.luaStates == null) {
            this.luaStates = new HashMap<>();
        }
        if (!this.luaStates.containsKey(compiledXLA.getXlaName())) {
            LuaState newState = LuaStatePool.create();
            // The standard libraries are opened before the script runs, so its top-level code can
            // use base, math, os, table and string.
            newState._openLibs(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openBase(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openMath(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openOs(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openTable(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openString(newState.ActivityViewModelLazyKt$viewModels$1);
            // Running the whole script defines its global functions, which valueOf looks up by
            // name later.
            newState._LdoString(newState.ActivityViewModelLazyKt$viewModels$1, compiledXLA.getLuaScript());
            this.luaStates.put(compiledXLA.getXlaName(), newState);
            return;
        }
        LuaState luaState = this.luaStates.get(compiledXLA.getXlaName());
        LuaState newState2 = LuaStatePool.create();
        newState2._openLibs(newState2.ActivityViewModelLazyKt$viewModels$1);
        newState2._openBase(newState2.ActivityViewModelLazyKt$viewModels$1);
        newState2._openMath(newState2.ActivityViewModelLazyKt$viewModels$1);
        newState2._openOs(newState2.ActivityViewModelLazyKt$viewModels$1);
        newState2._openTable(newState2.ActivityViewModelLazyKt$viewModels$1);
        newState2._openString(newState2.ActivityViewModelLazyKt$viewModels$1);
        newState2._LdoString(newState2.ActivityViewModelLazyKt$viewModels$1, compiledXLA.getLuaScript());
        this.luaStates.put(compiledXLA.getXlaName(), newState2);
    }

    /**
     * Builds or rebuilds the state for compiledXLA, as prepareState does, and also sets the
     * luaLibs search path.
     */
    public final void loadState(Activity activity, CompiledXLA compiledXLA) {
        String xlaName = compiledXLA.getXlaName();
        boolean z = DebugConfig.logEnabled;
        if (this.luaStates == null) {
            this.luaStates = new HashMap<>();
        }
        if (!this.luaStates.containsKey(compiledXLA.getXlaName())) {
            LuaState newState = LuaStatePool.create();
            newState._openLibs(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openBase(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openMath(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openOs(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openTable(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openString(newState.ActivityViewModelLazyKt$viewModels$1);
            // In this pattern the ? stands for the module name. For example, module util maps to
            // <filesDir>/luaLibs/util.lua.
            newState._setPath(newState.ActivityViewModelLazyKt$viewModels$1, activity.getFilesDir().getAbsolutePath() + "/luaLibs/?.lua");
            newState._LdoString(newState.ActivityViewModelLazyKt$viewModels$1, compiledXLA.getLuaScript());
            this.luaStates.put(compiledXLA.getXlaName(), newState);
            return;
        }
        // Drop the old state of this XLA from the pool before a fresh one replaces it
        LuaState luaState = this.luaStates.get(compiledXLA.getXlaName());
        // The loop stops right after the first match is removed, so the shrinking pool cannot
        // shift an index that is still needed.
        for (int i = 0; i < LuaStatePool.all().size(); i++) {
            LuaState existing = LuaStatePool.get(i);
            if (existing != null && existing.equals(luaState)) {
                LuaStatePool.remove(existing);
                break;
            }
        }
        LuaState newState2 = LuaStatePool.create();
        newState2._openLibs(newState2.ActivityViewModelLazyKt$viewModels$1);
        newState2._openBase(newState2.ActivityViewModelLazyKt$viewModels$1);
        newState2._openMath(newState2.ActivityViewModelLazyKt$viewModels$1);
        newState2._openOs(newState2.ActivityViewModelLazyKt$viewModels$1);
        newState2._openTable(newState2.ActivityViewModelLazyKt$viewModels$1);
        newState2._openString(newState2.ActivityViewModelLazyKt$viewModels$1);
        newState2._setPath(newState2.ActivityViewModelLazyKt$viewModels$1, activity.getFilesDir().getAbsolutePath() + "/luaLibs/?.lua");
        newState2._LdoString(newState2.ActivityViewModelLazyKt$viewModels$1, compiledXLA.getLuaScript());
        this.luaStates.put(compiledXLA.getXlaName(), newState2);
    }

    /**
     * Returns -1 when there is no state under luaStateKey or the script fails to compile.
     * Otherwise it returns the _pcall status, which is 0 on success. The chunk gets no arguments
     * and no results are kept.
     */
    public final int runChunk(Activity activity, String luaStateKey, String script) {
        boolean z = DebugConfig.logEnabled;
        LuaState state = this.luaStates.get(luaStateKey);
        if (state != null) {
            this.functions.bind(activity, state, this.currentXla);
            // A nonzero load status skips the run, and the method returns -1 instead of that
            // status.
            if (state._LloadString(state.ActivityViewModelLazyKt$viewModels$1, script) == 0) {
                return state._pcall(state.ActivityViewModelLazyKt$viewModels$1, 0, 0, 0);
            }
        }
        return -1;
    }

    /**
     * seperator is either a function name in compiledXLA or "xla:function" for a function in
     * another XLA. The method blocks on the latch until the call, or the parsing and call of the
     * other XLA, has finished.
     */
    public final Object[] callFunction(Activity activity, String seperator, CompiledXLA compiledXLA, Object arg1) {
        boolean z = DebugConfig.logEnabled;
        boolean z2 = DebugConfig.logEnabled;
        // The new latch has a count of 1, and every path below counts it down once. A path that
        // did not would leave await blocked forever.
        this.latch = new CountDownLatch(1);
        if (this.luaStates == null) {
            loadState(activity, compiledXLA);
        }
        String xpn = compiledXLA.getXlaName();
        this.currentXla = compiledXLA;
        // "xla:function" calls a function of another XLA, which is parsed first when it is not known yet
        if (seperator.contains(":")) {
            // Only the first two parts are used, so "a:b:c" calls b in a. split drops trailing
            // empty strings, so "a:" yields a single element and reading data[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] data = seperator.split(":");
            String xlaName = data[0];
            final String functionName = data[1];
            // When a logger exists, its answer replaces the cache lookup, even when that answer is
            // null.
            this.currentXla = XlaCache.compiledXlas.get(xlaName);
            if (this.logger != null) {
                this.currentXla = this.logger.getXla(xlaName);
            }
            if (this.currentXla == null) {
                final String str = xlaName;
                final Activity activity2 = activity;
                final Object obj = arg1;
                XlaLoader.Callback callback = new XlaLoader.Callback() {
                    @Override
                    public final void onXlaParsedByScreenName(ArrayList<XlaScreen> arrayList, CompiledXLA compiledXLA) {
                        // This path only releases the latch. results keeps whatever value it held
                        // before.
                        LuaBridge.this.latch.countDown();
                    }

                    @Override
                    public final void onXlaParsed(ArrayList<XlaScreen> arrayList, CompiledXLA compiledXLA) {
                        MetaProperty property = compiledXLA.getMetaFile().header.properties.directCall;
                        // With directCall set to "true", the function runs through invokeFunction
                        // in a state from prepareState, and the XLA is not added to either cache.
                        if (property != null && property.value.equals("true")) {
                            LuaBridge luaBridge = LuaBridge.this;
                            luaBridge.results = luaBridge.invokeFunction(activity, functionName, compiledXLA, obj, "", "");
                            LuaBridge.this.latch.countDown();
                            return;
                        }
                        // Stored in both caches so later calls find this XLA without parsing it
                        // again.
                        XlaCache.compiledXlas.put(compiledXLA.getXlaName(), compiledXLA);
                        LuaBridge.this.logger.putXla(compiledXLA.getXlaName(), compiledXLA);
                        LuaBridge.this.currentXla = compiledXLA;
                        LuaBridge luaBridge2 = LuaBridge.this;
                        luaBridge2.results = luaBridge2.callLua(str, activity2, functionName, obj);
                        LuaBridge.this.latch.countDown();
                    }
                };
                // The callback has to count down the latch, because the await below waits for it.
                new XlaLoader(activity, callback).load(xlaName);
            } else {
                this.results = callLua(xlaName, activity, functionName, arg1);
                this.latch.countDown();
            }
        } else {
            this.results = callLua(xpn, activity, seperator, arg1);
            this.latch.countDown();
        }
        // Wait until the call, or the parsing of the other XLA, has finished
        try {
            this.latch.await();
        } catch (InterruptedException e2) {
            boolean z4 = DebugConfig.logEnabled;
            // Restores the interrupt flag so callers can still see it. results may not have been
            // set by this call.
            Thread.currentThread().interrupt();
            if (this.logger != null) {
                this.logger.log("Android", new StringBuilder("LuaBridge ").append(e2.getMessage()).toString());
            }
        }
        return this.results;
    }

    /**
     * Three-argument form. It creates no latch of its own and does not wait on one, and it returns
     * whatever results holds when it finishes. Only the logger is consulted for another XLA, never
     * XlaCache.
     */
    public final Object[] callFunction(Activity activity, String seperator, CompiledXLA compiledXLA, Object arg1, Object arg2, Object arg3) {
        boolean z = DebugConfig.logEnabled;
        String xpn = compiledXLA.getXlaName();
        this.currentXla = compiledXLA;
        if (seperator.contains(":")) {
            String[] data = seperator.split(":");
            String xlaName = data[0];
            final String str2 = data[1];
            LuaHost host = this.logger;
            if (host != null) {
                this.currentXla = this.logger.getXla(xlaName);
            }
            if (this.currentXla != null) {
                // For "xla:function", only arg1 is passed to the other XLA's function.
                this.results = callLua(xlaName, activity, str2, arg1);
                this.latch.countDown();
            } else {
                final String str4 = xlaName;
                final Activity activity2 = activity;
                final Object obj = arg1;
                XlaLoader.Callback callback = new XlaLoader.Callback() {
                    @Override
                    public final void onXlaParsedByScreenName(ArrayList<XlaScreen> arrayList, CompiledXLA compiledXLA) {
                        LuaBridge.this.latch.countDown();
                    }

                    @Override
                    public final void onXlaParsed(ArrayList<XlaScreen> arrayList, CompiledXLA compiledXLA) {
                        MetaProperty property = compiledXLA.getMetaFile().header.properties.directCall;
                        if (property != null && property.value.equals("true")) {
                            LuaBridge.this.invokeFunction(activity, str2, compiledXLA, arg1, arg2, arg3);
                            LuaBridge.this.latch.countDown();
                            return;
                        }
                        XlaCache.compiledXlas.put(compiledXLA.getXlaName(), compiledXLA);
                        LuaBridge.this.logger.putXla(compiledXLA.getXlaName(), compiledXLA);
                        LuaBridge.this.currentXla = compiledXLA;
                        LuaBridge.this.callLua(str4, activity2, str2, obj);
                        LuaBridge.this.latch.countDown();
                    }
                };
                new XlaLoader(activity, callback).load(xlaName);
            }
        } else {
            // Plain names run in compiledXLA's own state, which loadState builds when it is
            // missing. All three arguments are passed.
            if (this.luaStates == null) {
                loadState(activity, compiledXLA);
            }
            LuaState luaState = this.luaStates.get(compiledXLA.getXlaName());
            if (luaState == null) {
                loadState(activity, compiledXLA);
                luaState = this.luaStates.get(compiledXLA.getXlaName());
            }
            if (luaState != null) {
                this.functions.bind(activity, luaState, compiledXLA);
                LuaCallable function = luaState.valueOf(seperator);
                try {
                    this.logger.setExecuting(1);
                    this.results = function.call(new Object[]{arg1, arg2, arg3});
                    this.logger.setExecuting(0);
                } catch (LuaException e) {
                    this.logger.setExecuting(0);
                    boolean z3 = DebugConfig.logEnabled;
                    if (this.logger != null) {
                        this.logger.log("Android", new StringBuilder("LuaBridge ").append(e.getMessage()).toString());
                    }
                }
            }
        }
        return this.results;
    }

    /**
     * Waits on the latch like callFunction. A plain name gets arg1 and arg2. For "xla:function",
     * an XLA that is already known gets only arg1, and the directCall path gets arg1, arg2 and an
     * empty string.
     */
    public final Object[] callFunctionAsync(Activity activity, String seperator, CompiledXLA compiledXLA, Object arg1, Object arg2) {
        boolean z = DebugConfig.logEnabled;
        boolean z2 = DebugConfig.logEnabled;
        this.latch = new CountDownLatch(1);
        if (this.luaStates == null) {
            loadState(activity, compiledXLA);
        }
        String xpn = compiledXLA.getXlaName();
        this.currentXla = compiledXLA;
        if (seperator.contains(":")) {
            String[] data = seperator.split(":");
            String xlaName = data[0];
            final String functionName = data[1];
            this.currentXla = XlaCache.compiledXlas.get(xlaName);
            if (this.logger != null) {
                this.currentXla = this.logger.getXla(xlaName);
            }
            if (this.currentXla == null) {
                final String str = xlaName;
                final Activity activity2 = activity;
                final Object obj = arg1;
                final Object obj2 = arg2;
                XlaLoader.Callback callback = new XlaLoader.Callback() {
                    @Override
                    public final void onXlaParsedByScreenName(ArrayList<XlaScreen> arrayList, CompiledXLA compiledXLA) {
                        LuaBridge.this.latch.countDown();
                    }

                    @Override
                    public final void onXlaParsed(ArrayList<XlaScreen> arrayList, CompiledXLA compiledXLA) {
                        MetaProperty property = compiledXLA.getMetaFile().header.properties.directCall;
                        if (property != null && property.value.equals("true")) {
                            LuaBridge luaBridge = LuaBridge.this;
                            luaBridge.results = luaBridge.invokeFunction(activity, functionName, compiledXLA, obj, obj2, "");
                            LuaBridge.this.latch.countDown();
                            return;
                        }
                        XlaCache.compiledXlas.put(compiledXLA.getXlaName(), compiledXLA);
                        LuaBridge.this.logger.putXla(compiledXLA.getXlaName(), compiledXLA);
                        LuaBridge.this.currentXla = compiledXLA;
                        LuaBridge luaBridge2 = LuaBridge.this;
                        luaBridge2.results = luaBridge2.callLua(str, activity2, functionName, obj);
                        LuaBridge.this.latch.countDown();
                    }
                };
                new XlaLoader(activity, callback).load(xlaName);
            } else {
                this.results = callLua(xlaName, activity, functionName, arg1);
                this.latch.countDown();
            }
        } else {
            // This uses the two-argument callLua, so the state is looked up under compiledXLA's
            // name.
            this.results = callLua(xpn, activity, seperator, arg1, arg2);
            this.latch.countDown();
        }
        try {
            this.latch.await();
        } catch (InterruptedException e) {
            boolean z3 = DebugConfig.logEnabled;
            Thread.currentThread().interrupt();
            if (this.logger != null) {
                this.logger.log("Android", new StringBuilder("LuaBridge ").append(e.getMessage()).toString());
            }
        }
        return this.results;
    }
}
