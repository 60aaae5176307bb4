/*
 * Runs Lua functions of compiled XLAs on the Android side. One LuaState is kept per XLA name in
 * luaStates and is created on demand, the host functions are installed into it, and then a named
 * global function is called with the given arguments, returning its Object[] results, or null. The
 * callFunction forms also accept "xla:function", which calls into another XLA. That XLA is taken
 * from XlaSession.xlaCache or the XlaController, or else parsed by an XlaLoader whose listener
 * performs the call. The fields results, latch and currentXla are shared by all of these calls and
 * their listeners, so each call overwrites what the previous one left. Lua errors are caught and
 * reported through XlaController.subscribe instead of being thrown.
 */
package core;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import common.ScreenEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import o.*;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

/**
 * Both constructors hand this instance to their LuaBindings as its callback.
 */
public class LuaBridge implements CoreFunctions.Callback {
    /**
     * Made of the literal prefix and getSimpleName, so a subclass logs under its own name.
     */
    private String tag = ("XipPOS : " + getClass().getSimpleName());
    /**
     * Keyed by CompiledXLA.getXlaName(). It stays null until loadState or prepareState creates the
     * HashMap. invokeVarargs and runChunk read it without a null check, so one of those two must
     * have run first.
     */
    public Map<String, LuaState> luaStates;
    /**
     * Null when the no-argument constructor is used. When set, it receives error reports via
     * subscribe and a retry count of 1 while a Lua call is running.
     */
    private XlaController logger;
    /**
     * Its registerFunctions is called before every call except invokeFunction, which instead reads
     * its configuration and parcelizer to build the host functions itself.
     */
    private LuaBindings functions;
    /**
     * The last value produced by a call, written both directly and from XlaLoader listeners; the
     * callFunction methods return this field rather than a local.
     */
    Object[] results;
    /**
     * Replaced with a fresh count-1 latch at the start of each callFunction (one-argument form)
     * and callFunctionAsync, so the first countDown opens it.
     */
    private CountDownLatch latch;
    /**
     * The XLA used by callLua and runChunk when loading a missing state and registering functions;
     * each callFunction variant resets it.
     */
    public CompiledXLA currentXla;

    /**
     * The state is looked up by xpn, but a missing one is loaded from currentXla. The second
     * lookup therefore succeeds only when currentXla's name equals xpn. For example, with xpn
     * "pay" and currentXla named "menu", loadState stores "menu", get("pay") is still null, and
     * the method returns null.
     */
    private Object[] callLua(String xpn, final Activity activity, final String des, Object arg1) {
        boolean z = DebugConfig.logEnabled;
        Object[] result = null;
        LuaState luaState = this.luaStates.get(xpn);
        if (luaState == null) {
            loadState(activity, this.currentXla);
            luaState = this.luaStates.get(xpn);
        }
        if (luaState != null) {
            // Runs on every call, before the function is looked up, so the host functions are
            // present even in a state that was just reloaded.
            this.functions.registerFunctions(activity, luaState, this.currentXla);
            LuaCallable function = luaState.valueOf(des);
            try {
                // The count is 1 only for the duration of the call. It goes back to 0 on success
                // and on LuaException. Any other exception type escapes with the count still at 1.
                if (this.logger != null) this.logger.setRetryCount(1);
                result = function.call(new Object[]{arg1});
                if (this.logger != null) this.logger.setRetryCount(0);
                boolean z2 = DebugConfig.logEnabled;
            } catch (LuaException e) {
                if (this.logger != null) this.logger.setRetryCount(0);
                boolean z3 = DebugConfig.logEnabled;
                if (this.logger != null) {
                    // Reported as tag "Android" with text "LuaBridge " followed by the Lua error
                    // message; result stays null.
                    this.logger.subscribe("Android", new StringBuilder("LuaBridge ").append(e.getMessage()).toString());
                }
            }
        }
        // Null when no state could be found for xpn or the Lua call raised a LuaException.
        return result;
    }

    /**
     * Same lookup, loading and error handling as the one-argument form; arg1 and arg2 are passed
     * to Lua in that order.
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
            this.functions.registerFunctions(activity, luaState, this.currentXla);
            LuaCallable function = luaState.valueOf(des);
            try {
                if (this.logger != null) this.logger.setRetryCount(1);
                result = function.call(new Object[]{arg1, arg2});
                if (this.logger != null) this.logger.setRetryCount(0);
                boolean z2 = DebugConfig.logEnabled;
            } catch (LuaException e) {
                if (this.logger != null) this.logger.setRetryCount(0);
                boolean z3 = DebugConfig.logEnabled;
                if (this.logger != null) {
                    this.logger.subscribe("Android", new StringBuilder("LuaBridge ").append(e.getMessage()).toString());
                }
            }
        }
        return result;
    }

    /**
     * The logger field is still null here, so LuaBindings is given null.
     */
    public LuaBridge() {
        this.functions = new LuaBindings(this, this.logger);
    }

    /**
     * The controller must be assigned before LuaBindings is built, because its value is passed
     * along at construction.
     */
    public LuaBridge(XlaController logger2) {
        this.logger = logger2;
        this.functions = new LuaBindings(this, this.logger);
    }

    /**
     * Unlike callLua, missing states are built with prepareState (no luaLibs search path). The
     * full host-function set is installed inline when the registration flag is set. The retry
     * count is not touched. Returns the Lua results for des called with p1, p2, p3, or null.
     */
    public final Object[] invokeFunction(Activity activity, String des, CompiledXLA compiledXLA, Object p1, Object p2, Object p3) {
        boolean z = DebugConfig.logEnabled;
        // prepareState creates the map and a state for this XLA, and sets the flag so the block
        // below registers the host functions into it.
        if (this.luaStates == null) {
            prepareState(compiledXLA);
        }
        LuaState state = this.luaStates.get(compiledXLA.getXlaName());
        Object[] objArr = null;
        // A map that exists but has no entry for this XLA gets a new state here. The flag is set
        // again, so registration also covers this state.
        if (state == null) {
            prepareState(compiledXLA);
            state = this.luaStates.get(compiledXLA.getXlaName());
        }
        if (state != null) {
            LuaBindings functions = this.functions;
            // The host functions are registered only while the registration flag is set, then the flag is cleared
            if (RegistrationState.firstRun) {
                try {
                    // A null configuration selects the one-argument CoreFunctions constructor.
                    // Both branches then pass the object's own configuration field to register.
                    if (functions.configuration != null) {
                        CoreFunctions bridgeFunctions = new CoreFunctions(functions.parcelizer, functions.configuration);
                        try {
                            bridgeFunctions.register(state, bridgeFunctions.configuration, activity, compiledXLA);
                        } catch (LuaException e) {
                            boolean z2 = DebugConfig.logEnabled;
                        }
                    } else {
                        CoreFunctions bridgeFunctions = new CoreFunctions(functions.parcelizer);
                        try {
                            bridgeFunctions.register(state, bridgeFunctions.configuration, activity, compiledXLA);
                        } catch (LuaException e) {
                            boolean z2 = DebugConfig.logEnabled;
                        }
                    }
                    // Each statement builds a host-function object around the bindings and this
                    // state and hands the exact Lua-side name string to valueOf. Scripts must use
                    // these strings with the same case and prefixes, for example
                    // "xal_isStoreAvailable" or "GetDeviceXID".
                    new ChangeXlaFunction(functions, state, state, activity).valueOf("ChangeXla");
                    new InvokeApiFunction(functions, state, state).valueOf("invokeApi");
                    new FetchLoggerFromDeviceFunction(functions, state, state).valueOf("fetchLoggerFromDevice");
                    // Unlike the neighbouring entries, this one is installed by a method on the
                    // bindings and has no name string here.
                    functions.registerDisplayScreenFromRes(activity, state);
                    new DisplayNativeScreenFunction(functions, state, state).valueOf("DisplayNativeScreen");
                    new XipDebugFunction(functions, state, state).valueOf("xipdbg");
                    new GetSvStatusFunction(functions, state, state).valueOf("GetSVStatus");
                    new IsStoreAvailableFunction(functions, state, state).valueOf("xal_isStoreAvailable");
                    new GetConfigValueFunction(functions, state, state, activity).valueOf("GetConfigValue");
                    new GetSessionValueFunction(functions, state, state).valueOf("GetSessionValue");
                    new GetDeviceMaxAmountFunction(functions, state, activity, state).valueOf("GetDeviceMaxAmount");
                    new DisplaySetMaxInputDataLenFunction(functions, state, state, activity).valueOf("DisplaySetMaxInputDataLen");
                    new GetCurrencySymbolFunction(functions, state, activity, state).valueOf("GetCurrencySymbol");
                    new GetSVPMMaxAmountFunction(functions, state, activity, state).valueOf("GetSVPMMaxAmount");
                    new SetSessionValueFunction(functions, state, state).valueOf("SetSessionValue");
                    new SetConfigValueFunction(functions, state, state, activity).valueOf("SetConfigValue");
                    new GetDeviceXidFunction(functions, state, activity, state).valueOf("GetDeviceXID");
                    new GetDeviceMsisdnFunction(functions, state, activity, state).valueOf("GetDeviceMSISDN");
                    new GetActiveMncFunction(functions, state, activity, state).valueOf("GetActiveMnc");
                    new GetImsiNumberFunction(functions, state, activity, state).valueOf("GetIMSINumber");
                    new GetBatteryStatusFunction(functions, state, activity, state).valueOf("xal_xms_getBattStatus");
                    new GetGprsFlagFunction(functions, state, activity, state).valueOf("GetGPRSFlag");
                    new GetBuildDateFunction(functions, state, activity, state).valueOf("GetBuildDate");
                    new GetBuildVersionFunction(functions, state, activity, state).valueOf("GetBuildVersion");
                    new GetHwVersionFunction(functions, state, state).valueOf("xip_release_hw_ver");
                    new GetReleaseVersionFunction(functions, state, state).valueOf("xip_release_verno");
                    new SetWakeupXlaFunction(functions, state, state, activity).valueOf("SetWakeupXLA");
                    new ProcessTriggerFunction(functions, state, activity, state).valueOf("ProcessTrigger");
                    new ClearTriggerDataFunction(functions, state, activity, state).valueOf("ClearTriggerData");
                    new GetSyncAppFlagFunction(functions, state, activity, state).valueOf("GetSyncAppFlag");
                    new GetDefaultLanguageFunction(functions, state, activity, state).valueOf("GetDefaultLanguage");
                    new GetTotalRecordCountFunction(functions, state, state).valueOf("GetTotalRecordCount");
                    new GetTxnRecordSizeFunction(functions, state, activity, state).valueOf("GetTxnRecordSize");
                    new GetRecordRwFlagFunction(functions, state, activity, state).valueOf("GetRecordRWFlag");
                    new GetOnlineStatusFunction(functions, state, activity, state).valueOf("GetOnlineStatus");
                    new GetDeviceCategoryFunction(functions, state, activity, state).valueOf("GetDeviceCategory");
                    new GetLanguageFunction(functions, state, activity, state).valueOf("GetLanguage");
                    new GetTotalExpiryTimeFunction(functions, state, activity, state).valueOf("GetTotalExpiryTime");
                    new GetUssdFlagFunction(functions, state, activity, state).valueOf("GetUSSDFlag");
                    new ClearSessionValueFunction(functions, state, state).valueOf("ClearSessionValue");
                    new ClearConfigValueFunction(functions, state, state, activity).valueOf("ClearConfigValue");
                    new InitRecordStoreFunction(functions, state, state).valueOf("xal_initRecordStore");
                    new GetMenuKeyIndexFunction(functions, state, activity, state).valueOf("GetMenuKeyIndex");
                    new SetBusyFunction(functions, state, state, activity).valueOf("SetBusy");
                    new RegisterTriggerFunction(functions, state, state, activity).valueOf("RegisterTrigger");
                    new UnregisterTriggerFunction(functions, state, state, activity).valueOf("UnregisterTrigger");
                    new ParseSmsCgResponseFunction(functions, state, state, activity).valueOf("parseSmsCGResponse");
                    new GetVerExpFlagFunction(functions, state, activity, state).valueOf("GetVerExpFlag");
                    // A single BluetoothFunctions instance is given three names, so all three
                    // share one object.
                    JavaFunction javaFunction = new BluetoothFunctions(functions, state);
                    javaFunction.valueOf("bt_deinit");
                    javaFunction.valueOf("bt_power");
                    javaFunction.valueOf("bt_cancel");
                    new RegisterSmsListenerFunction(functions, state, state, activity).valueOf("RegisterSMSListener");
                    new AppSappFunction(functions, state, state, activity).valueOf("xal_AppSAPP");
                    new AppGappFunction(functions, state, state, activity).valueOf("xal_AppGapp");
                    new GetXlaPropertyFunction(functions, state, state).valueOf("GetXlaProperty");
                    new GetTriggerDataFunction(functions, state, state, activity).valueOf("GetTriggerData");
                    new StoreLogsFunction(functions, state, state, activity).valueOf("store_logs");
                    new GetTransactionIdFunction(functions, state, state, activity).valueOf("get_transaction_id");
                    new EmvSettlementBatchNoFunction(functions, state, activity, state).valueOf("emv_settlement_batch_no");
                    new InvokeExternalAppFunction(functions, state, state, activity).valueOf("invokeExternalApp");
                    new DisplayExternUiFunction(functions, state, state).valueOf("display_extern_ui");
                    new HideDisplayScreenFunction(functions, state, state).valueOf("hideDisplayScreen");
                    new EndTransactionFunction(functions, state, state).valueOf("endTransaction");
                    new ShowProgressFunction(functions, state, state).valueOf("ShowProgress");
                    // runXla runs during registration, after the host functions above exist and
                    // before des is called below.
                    new XmsLuaFunctions(functions.configuration).registerFunctions(activity, state, compiledXLA);
                    new XlaRunner(functions.configuration).runXla(activity, state, compiledXLA);
                    BluetoothScriptFunctions nativeFunctions = new BluetoothScriptFunctions(functions.configuration);
                    // These three groups each catch their own LuaException, so a failure in one
                    // does not stop the next group from being installed.
                    try {
                        nativeFunctions.registerFunctions(state, nativeFunctions.commands, activity, compiledXLA);
                    } catch (LuaException e) {
                        boolean z2 = DebugConfig.logEnabled;
                    }
                    WifiCommands systemFunctions = new WifiCommands(functions.configuration);
                    try {
                        systemFunctions.execute(state, systemFunctions.names, activity, compiledXLA);
                    } catch (LuaException e) {
                        boolean z2 = DebugConfig.logEnabled;
                    }
                    LocationLuaLoader externalFunctions = new LocationLuaLoader(functions.configuration);
                    try {
                        externalFunctions.register(state, externalFunctions.names, activity, compiledXLA);
                    } catch (LuaException e) {
                        boolean z2 = DebugConfig.logEnabled;
                    }
                } catch (LuaException e) {
                    boolean z2 = DebugConfig.logEnabled;
                }
                // Cleared even when the block ended in an exception, so the skipped registrations
                // are not retried until prepareState sets the flag again.
                RegistrationState.firstRun = false;
            }
            LuaCallable function = state.valueOf(des);
            try {
                // On LuaException objArr stays null and the error is reported only if a logger
                // exists.
                objArr = function.call(new Object[]{p1, p2, p3});
            } catch (LuaException e) {
                boolean z2 = DebugConfig.logEnabled;
                if (this.logger != null) {
                    this.logger.subscribe("Android", new StringBuilder("LuaBridge ").append(e.getMessage()).toString());
                }
            }
        }
        return objArr;
    }

    /**
     * The varargs array p is passed to Lua unchanged, so calling with no extra arguments passes an
     * empty array. Requires luaStates to be non-null, because the first line dereferences it.
     */
    public final Object[] invokeVarargs(Activity activity, String des, CompiledXLA compiledXLA, Object... p) {
        LuaState state = this.luaStates.get(compiledXLA.getXlaName());
        if (state == null) {
            // loadState adds the luaLibs search path and sets RegistrationState.reloadPending,
            // which the registerFunctions call below relies on.
            loadState(activity, compiledXLA);
            state = this.luaStates.get(compiledXLA.getXlaName());
        }
        Object[] objArr = null;
        if (state != null) {
            this.functions.registerFunctions(activity, state, compiledXLA);
            LuaCallable function = state.valueOf(des);
            try {
                if (this.logger != null) this.logger.setRetryCount(1);
                // Results are whatever Lua returns, or null if the state is missing or the call
                // raised a LuaException.
                objArr = function.call(p);
                if (this.logger != null) this.logger.setRetryCount(0);
            } catch (LuaException e) {
                if (this.logger != null) this.logger.setRetryCount(0);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.tag);
                stringBuilder.append("LuaError");
                boolean z = DebugConfig.logEnabled;
                if (this.logger != null) {
                    this.logger.subscribe("Android", new StringBuilder("LuaBridge ").append(e.getMessage()).toString());
                }
            }
        }
        boolean z2 = DebugConfig.logEnabled;
        return objArr;
    }

    /**
     * Both branches build the same fresh state and store it under the XLA name, replacing any
     * existing entry. Unlike loadState, no module search path is set and the previous state is not
     * removed from LuaStatePool.
     */
    private void prepareState(CompiledXLA compiledXLA) {
        String xlaName = compiledXLA.getXlaName();
        // The fresh state has no host functions yet: the next invokeFunction installs them.
        RegistrationState.firstRun = true;
        boolean z = DebugConfig.logEnabled;
        if (this.luaStates == null) {
            this.luaStates = new HashMap<>();
        }
        if (!this.luaStates.containsKey(compiledXLA.getXlaName())) {
            // The libraries are opened before the script is run, so the script's top-level code
            // can use base, math, os, table and string but not yet any host function.
            LuaState newState = LuaStatePool.create();
            newState._openLibs(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openBase(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openMath(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openOs(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openTable(newState.ActivityViewModelLazyKt$viewModels$1);
            newState._openString(newState.ActivityViewModelLazyKt$viewModels$1);
            // The script runs before the state is put in the map, so its top-level code cannot be
            // reached through luaStates while it executes.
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
     * Builds a fresh state for the XLA and puts it under the XLA name, replacing any previous
     * state. The previous state is also taken out of LuaStatePool first. Used by callLua,
     * invokeVarargs and the callFunction methods whenever a state is missing.
     */
    public final void loadState(Activity activity, CompiledXLA compiledXLA) {
        String xlaName = compiledXLA.getXlaName();
        boolean z = DebugConfig.logEnabled;
        // The fresh state has no host functions yet: the next registerFunctions installs them.
        RegistrationState.reloadPending = true;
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
            // The path pattern is built from the app's files directory. If that directory is
            // ".../files", require("util") would try ".../files/luaLibs/util.lua", since Lua
            // substitutes the module name for the ?.
            newState._setPath(newState.ActivityViewModelLazyKt$viewModels$1, activity.getFilesDir().getAbsolutePath() + "/luaLibs/?.lua");
            newState._LdoString(newState.ActivityViewModelLazyKt$viewModels$1, compiledXLA.getLuaScript());
            this.luaStates.put(compiledXLA.getXlaName(), newState);
            return;
        }
        // Drop the old state of this XLA from the pool before a fresh one replaces it
        LuaState luaState = this.luaStates.get(compiledXLA.getXlaName());
        // The loop stops at the first pool entry equal to the old state, so at most one entry is
        // removed; size() is re-read each pass.
        for (int i = 0; i < LuaStatePool.all().size(); i++) {
            LuaState existing = LuaStatePool.get(i);
            if (existing != null && existing.equals(luaState)) {
                LuaStatePool.remove(existing);
                break;
            }
        }
        // Built the same way as in the first branch, including the luaLibs path, and then stored
        // over the old map entry.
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
     * Compiles script in the state stored under luaStateKey and runs it with no arguments and no
     * results. Returns the _pcall status, or -1 if there is no such state or compiling fails.
     * Requires luaStates to be non-null.
     */
    public final int runChunk(Activity activity, String luaStateKey, String script) {
        boolean z = DebugConfig.logEnabled;
        LuaState state = this.luaStates.get(luaStateKey);
        if (state != null) {
            this.functions.registerFunctions(activity, state, this.currentXla);
            // A load status of 0 means the chunk compiled; any other status is replaced by -1 and
            // the chunk is not run.
            if (state._LloadString(state.ActivityViewModelLazyKt$viewModels$1, script) == 0) {
                return state._pcall(state.ActivityViewModelLazyKt$viewModels$1, 0, 0, 0);
            }
        }
        return -1;
    }

    /**
     * Calls one function with one argument, either in compiledXLA's own state or, for
     * "xla:function", in another XLA's state. Writes results and returns it.
     */
    public final Object[] callFunction(Activity activity, String seperator, CompiledXLA compiledXLA, Object arg1) {
        boolean z = DebugConfig.logEnabled;
        boolean z2 = DebugConfig.logEnabled;
        // A new latch per call; it replaces the one a previous call used.
        this.latch = new CountDownLatch(1);
        if (this.luaStates == null) {
            loadState(activity, compiledXLA);
        }
        String xpn = compiledXLA.getXlaName();
        this.currentXla = compiledXLA;
        // "xla:function" calls a function of another XLA, which is parsed first when it is not known yet
        if (seperator.contains(":")) {
            String[] data = seperator.split(":");
            String xlaName = data[0];
            final String functionName = data[1];
            // The cache value survives only when there is no logger; otherwise compileXla's result
            // replaces it, null included.
            this.currentXla = XlaSession.xlaCache.get(xlaName);
            if (this.logger != null) {
                this.currentXla = this.logger.compileXla(xlaName);
            }
            if (this.currentXla == null) {
                final String str = xlaName;
                final Activity activity2 = activity;
                final Object obj = arg1;
                XlaLoader.XlaListener callback = new XlaLoader.XlaListener() {
                    @Override
                    public final void onXlaParsedByScreenName(ArrayList<ScreenEntry> arrayList, CompiledXLA compiledXLA) {
                        LuaBridge.this.latch.countDown();
                    }

                    @Override
                    public final void onXlaParsed(ArrayList<ScreenEntry> arrayList, CompiledXLA compiledXLA) {
                        // Only the exact string "true" selects the direct path. It calls
                        // invokeFunction with the parsed XLA and empty strings for the two extra
                        // arguments, and bypasses the cache and the controller.
                        ScriptOption property = compiledXLA.getMetaFile().meta.script.directCall;
                        if (property != null && property.value.equals("true")) {
                            LuaBridge luaBridge = LuaBridge.this;
                            luaBridge.results = luaBridge.invokeFunction(activity, functionName, compiledXLA, obj, "", "");
                            LuaBridge.this.latch.countDown();
                            return;
                        }
                        // In the other path the parsed XLA is cached and loaded into the
                        // controller before callLua. Because currentXla is set to it first, a
                        // missing state is loaded from this XLA, and the lookup by str then finds
                        // it when the names match.
                        XlaSession.xlaCache.put(compiledXLA.getXlaName(), compiledXLA);
                        LuaBridge.this.logger.load(compiledXLA.getXlaName(), compiledXLA);
                        LuaBridge.this.currentXla = compiledXLA;
                        LuaBridge luaBridge2 = LuaBridge.this;
                        luaBridge2.results = luaBridge2.callLua(str, activity2, functionName, obj);
                        LuaBridge.this.latch.countDown();
                    }
                };
                // The callback has to count down the latch, because the await below waits for it.
                // load calls it before returning, and not at all for an XLA that parses to
                // nothing (e.g. no file), so the latch is released here as well.
                new XlaLoader(activity, callback).load(xlaName);
                this.latch.countDown();
            } else {
                // The other XLA is already known; callLua finds its state by xlaName, or loads one
                // from currentXla if it is missing.
                this.results = callLua(xlaName, activity, functionName, arg1);
                this.latch.countDown();
            }
        } else {
            // A plain name is called in compiledXLA's own state with arg1 only.
            this.results = callLua(xpn, activity, seperator, arg1);
            this.latch.countDown();
        }
        // Wait until the call, or the parsing of the other XLA, has finished
        try {
            // By this point every branch has counted the latch down from 1 to 0 itself.
            this.latch.await();
        } catch (InterruptedException e2) {
            boolean z4 = DebugConfig.logEnabled;
            // Restores the interrupt flag for callers, then the current results are returned
            // anyway.
            Thread.currentThread().interrupt();
            if (this.logger != null) {
                this.logger.subscribe("Android", new StringBuilder("LuaBridge ").append(e2.getMessage()).toString());
            }
        }
        // In the loader branch, results changes only if a listener wrote it. Otherwise it still
        // holds the previous call's value.
        return this.results;
    }

    /**
     * Three-argument form. It leaves the latch field alone and does not wait on a latch, and it returns
     * whatever results holds when it finishes. Only the logger is consulted for another XLA, never
     * XlaCache.
     */
    public final Object[] callFunction(Activity activity, String seperator, CompiledXLA compiledXLA, Object arg1, Object arg2, Object arg3) {
        boolean z = DebugConfig.logEnabled;
        String xpn = compiledXLA.getXlaName();
        // For a colon name with no logger, this assignment is what currentXla keeps. For example,
        // "pay:start" called from XLA "menu" then goes to callLua("pay", ...), which can only load
        // "menu", so results becomes null unless a "pay" state already exists.
        this.currentXla = compiledXLA;
        if (seperator.contains(":")) {
            String[] data = seperator.split(":");
            String xlaName = data[0];
            final String str2 = data[1];
            XlaController host = this.logger;
            if (host != null) {
                this.currentXla = this.logger.compileXla(xlaName);
            }
            if (this.currentXla != null) {
                // Only arg1 reaches the other XLA on this path; arg2 and arg3 are forwarded only
                // by the directCall branch below.
                this.results = callLua(xlaName, activity, str2, arg1);
            } else {
                final String str4 = xlaName;
                final Activity activity2 = activity;
                final Object obj = arg1;
                XlaLoader.XlaListener callback = new XlaLoader.XlaListener() {
                    @Override
                    public final void onXlaParsedByScreenName(ArrayList<ScreenEntry> arrayList, CompiledXLA compiledXLA) {
                    }

                    @Override
                    public final void onXlaParsed(ArrayList<ScreenEntry> arrayList, CompiledXLA compiledXLA) {
                        ScriptOption property = compiledXLA.getMetaFile().meta.script.directCall;
                        if (property != null && property.value.equals("true")) {
                            // The directCall path is the only one that passes all three arguments
                            // to the other XLA.
                            LuaBridge.this.results = LuaBridge.this.invokeFunction(activity, str2, compiledXLA, arg1, arg2, arg3);
                            return;
                        }
                        XlaSession.xlaCache.put(compiledXLA.getXlaName(), compiledXLA);
                        LuaBridge.this.logger.load(compiledXLA.getXlaName(), compiledXLA);
                        LuaBridge.this.currentXla = compiledXLA;
                        LuaBridge.this.results = LuaBridge.this.callLua(str4, activity2, str2, obj);
                    }
                };
                // If load does not invoke the listener before returning, the method returns the
                // results left over from an earlier call.
                new XlaLoader(activity, callback).load(xlaName);
            }
        } else {
            // A plain name is handled like callLua but with three arguments, using compiledXLA
            // rather than currentXla for loading and registration.
            if (this.luaStates == null) {
                loadState(activity, compiledXLA);
            }
            LuaState luaState = this.luaStates.get(compiledXLA.getXlaName());
            if (luaState == null) {
                loadState(activity, compiledXLA);
                luaState = this.luaStates.get(compiledXLA.getXlaName());
            }
            if (luaState != null) {
                this.functions.registerFunctions(activity, luaState, compiledXLA);
                LuaCallable function = luaState.valueOf(seperator);
                try {
                    if (this.logger != null) this.logger.setRetryCount(1);
                    // On LuaException, results is not reset, so the method returns whatever an
                    // earlier call stored there.
                    this.results = function.call(new Object[]{arg1, arg2, arg3});
                    if (this.logger != null) this.logger.setRetryCount(0);
                } catch (LuaException e) {
                    if (this.logger != null) this.logger.setRetryCount(0);
                    boolean z3 = DebugConfig.logEnabled;
                    if (this.logger != null) {
                        this.logger.subscribe("Android", new StringBuilder("LuaBridge ").append(e.getMessage()).toString());
                    }
                }
            }
        }
        return this.results;
    }

    /**
     * Runs on the calling thread and waits on the latch exactly like the one-argument
     * callFunction. It differs by forwarding arg2: to a plain-name call, and as the second
     * argument of the directCall path.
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
            this.currentXla = XlaSession.xlaCache.get(xlaName);
            if (this.logger != null) {
                this.currentXla = this.logger.compileXla(xlaName);
            }
            if (this.currentXla == null) {
                final String str = xlaName;
                final Activity activity2 = activity;
                final Object obj = arg1;
                final Object obj2 = arg2;
                XlaLoader.XlaListener callback = new XlaLoader.XlaListener() {
                    @Override
                    public final void onXlaParsedByScreenName(ArrayList<ScreenEntry> arrayList, CompiledXLA compiledXLA) {
                        LuaBridge.this.latch.countDown();
                    }

                    @Override
                    public final void onXlaParsed(ArrayList<ScreenEntry> arrayList, CompiledXLA compiledXLA) {
                        ScriptOption property = compiledXLA.getMetaFile().meta.script.directCall;
                        if (property != null && property.value.equals("true")) {
                            LuaBridge luaBridge = LuaBridge.this;
                            // The third Lua argument is always the empty string here.
                            luaBridge.results = luaBridge.invokeFunction(activity, functionName, compiledXLA, obj, obj2, "");
                            LuaBridge.this.latch.countDown();
                            return;
                        }
                        XlaSession.xlaCache.put(compiledXLA.getXlaName(), compiledXLA);
                        LuaBridge.this.logger.load(compiledXLA.getXlaName(), compiledXLA);
                        LuaBridge.this.currentXla = compiledXLA;
                        LuaBridge luaBridge2 = LuaBridge.this;
                        // Only obj reaches Lua on this path; arg2 is dropped because callLua's
                        // one-argument form is used.
                        luaBridge2.results = luaBridge2.callLua(str, activity2, functionName, obj);
                        LuaBridge.this.latch.countDown();
                    }
                };
                new XlaLoader(activity, callback).load(xlaName);
                this.latch.countDown();
            } else {
                // Likewise only arg1 is passed when the other XLA is already known.
                this.results = callLua(xlaName, activity, functionName, arg1);
                this.latch.countDown();
            }
        } else {
            // The two-argument callLua passes arg1 and arg2 in order to a function in
            // compiledXLA's own state.
            this.results = callLua(xpn, activity, seperator, arg1, arg2);
            this.latch.countDown();
        }
        try {
            // Each branch above has already brought the count to 0, matching the one-argument
            // callFunction.
            this.latch.await();
        } catch (InterruptedException e) {
            boolean z3 = DebugConfig.logEnabled;
            Thread.currentThread().interrupt();
            if (this.logger != null) {
                this.logger.subscribe("Android", new StringBuilder("LuaBridge ").append(e.getMessage()).toString());
            }
        }
        // Null after a failed or missing call; in the loader branch, possibly the value left by a
        // previous call.
        return this.results;
    }
}
