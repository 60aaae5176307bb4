/*
 * Installs the host's native functions into a Lua state for an XLA. registerFunctions builds
 * CoreFunctions, binds each JavaFunction subclass under its Lua global name, and adds the NFC
 * injector and both SQL functions, using one database bridge. It then registers XmsLuaFunctions,
 * hands the XLA to XlaRunner, and registers four further function sets. Each function receives
 * this object as owner and reads its configuration and resultConverter when called, not when
 * registered. Whether anything is registered depends on the static RegistrationState flags
 * firstRun and reloadPending.
 */
package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_nfc_sdk.injectors.MethodInjectors_SysNfc;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import common.LuaDbBridge;
import common.SqlFetchJsonFunction;
import common.SqlLocalDbFunction;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

public final class LuaBindings {

    /**
     * The class is final, so the tag is always "XipPOSLuaBindings".
     */
    public String tag = "XipPOS" + this.getClass().getSimpleName();

    /**
     * Passed to every CoreFunctions instance this object builds.
     */
    public CoreFunctions.Callback parcelizer;
    /**
     * The controller read by the registered functions at call time. It may be null; several
     * functions check for that and then do nothing or return defaults.
     */
    public XlaController configuration;
    XlaUpdate xlaUpdate;
    /**
     * A single converter shared by AppSappFunction and AppGappFunction, which set its activity and
     * connectionConfig before each request.
     */
    PendingResultUtil$ResultConverter resultConverter;

    /**
     * The converter and the XlaUpdate are created once per LuaBindings, so every registration
     * through this object shares them.
     */
    public LuaBindings(CoreFunctions.Callback parcelizer, XlaController configuration) {
        this.parcelizer = parcelizer;
        this.configuration = configuration;
        this.resultConverter = new PendingResultUtil$ResultConverter();
        this.xlaUpdate = new XlaUpdate();
    }

    /**
     * Each register(name) call defines a Lua global bound to a fresh instance. A new registration
     * therefore replaces the earlier globals with functions holding the new activity and state.
     */
    public final void registerFunctions(Activity activity, LuaState luaState, CompiledXLA compiledXLA) {
        try {
            // compiledXLA must not be null: getXlaName is called on it in every branch before any
            // registration, and again at the end.
            if (RegistrationState.firstRun) {
                compiledXLA.getXlaName();
                if (DebugFlags.enabled) {
                }
            } else {
                compiledXLA.getXlaName();
                if (DebugFlags.enabled) {
                }
                // After the first run, functions are registered again only when a reload was requested.
                if (!RegistrationState.reloadPending) {
                    // When this returns early, firstRun is already false and nothing below runs,
                    // including XlaRunner.
                    return;
                }
                compiledXLA.getXlaName();
                if (DebugFlags.enabled) {
                }
                // Clearing the flag consumes the reload request, so the next call returns early
                // again unless reloadPending is set anew.
                RegistrationState.reloadPending = false;
            }
            compiledXLA.getXlaName();
            if (DebugFlags.enabled) {
            }
            // CoreFunctions gets the controller only when one exists. In both branches its own
            // configuration field is passed back into register.
            if (this.configuration != null) {
                CoreFunctions coreFunctions = new CoreFunctions(this.parcelizer, this.configuration);
                try {
                    // A LuaException from the core set is swallowed locally, so the functions
                    // below are still registered.
                    coreFunctions.register(luaState, coreFunctions.configuration, activity, compiledXLA);
                } catch (LuaException e) {
                    if (DebugFlags.enabled) {
                    }
                }
            } else {
                CoreFunctions coreFunctions = new CoreFunctions(this.parcelizer);
                try {
                    coreFunctions.register(luaState, coreFunctions.configuration, activity, compiledXLA);
                } catch (LuaException e) {
                    if (DebugFlags.enabled) {
                    }
                }
            }
            // Each register from here on can throw LuaException. The first failure jumps to the
            // outer catch, skipping every later registration and the XlaRunner call.
            new InvokeApiFunction(this, luaState, luaState).register("invokeApi");
            new ChangeXlaFunction(this, luaState, luaState, activity).register("ChangeXla");
            // DisplayScreenFromRes has its own try in registerDisplayScreenFromRes, so its failure
            // does not cut this list short.
            registerDisplayScreenFromRes(activity, luaState);
            new DisplayNativeScreenFunction(this, luaState, luaState).register("DisplayNativeScreen");
            new XipDebugFunction(this, luaState, luaState).register("xipdbg");
            new FetchLoggerFromDeviceFunction(this, luaState, luaState).register("fetchLoggerFromDevice");
            new GetSvStatusFunction(this, luaState, luaState).register("GetSVStatus");
            new IsStoreAvailableFunction(this, luaState, luaState).register("xal_isStoreAvailable");
            new GetConfigValueFunction(this, luaState, luaState, activity).register("GetConfigValue");
            new GetSessionValueFunction(this, luaState, luaState).register("GetSessionValue");
            new GetDeviceMaxAmountFunction(this, luaState, activity, luaState).register("GetDeviceMaxAmount");
            new DisplaySetMaxInputDataLenFunction(this, luaState, luaState, activity).register("DisplaySetMaxInputDataLen");
            new GetCurrencySymbolFunction(this, luaState, activity, luaState).register("GetCurrencySymbol");
            new GetSVPMMaxAmountFunction(this, luaState, activity, luaState).register("GetSVPMMaxAmount");
            new SetSessionValueFunction(this, luaState, luaState).register("SetSessionValue");
            new SetConfigValueFunction(this, luaState, luaState, activity).register("SetConfigValue");
            new GetDeviceXidFunction(this, luaState, activity, luaState).register("GetDeviceXID");
            new GetDeviceMsisdnFunction(this, luaState, activity, luaState).register("GetDeviceMSISDN");
            new GetActiveMncFunction(this, luaState, activity, luaState).register("GetActiveMnc");
            new GetImsiNumberFunction(this, luaState, activity, luaState).register("GetIMSINumber");
            new GetBatteryStatusFunction(this, luaState, activity, luaState).register("xal_xms_getBattStatus");
            new GetGprsFlagFunction(this, luaState, activity, luaState).register("GetGPRSFlag");
            new GetBuildDateFunction(this, luaState, activity, luaState).register("GetBuildDate");
            new GetBuildVersionFunction(this, luaState, activity, luaState).register("GetBuildVersion");
            new GetHwVersionFunction(this, luaState, luaState).register("xip_release_hw_ver");
            new GetReleaseVersionFunction(this, luaState, luaState).register("xip_release_verno");
            new SetWakeupXlaFunction(this, luaState, luaState, activity).register("SetWakeupXLA");
            new ProcessTriggerFunction(this, luaState, activity, luaState).register("ProcessTrigger");
            new ClearTriggerDataFunction(this, luaState, activity, luaState).register("ClearTriggerData");
            new GetSyncAppFlagFunction(this, luaState, activity, luaState).register("GetSyncAppFlag");
            new GetDefaultLanguageFunction(this, luaState, activity, luaState).register("GetDefaultLanguage");
            new GetTotalRecordCountFunction(this, luaState, luaState).register("GetTotalRecordCount");
            new GetTxnRecordSizeFunction(this, luaState, activity, luaState).register("GetTxnRecordSize");
            new GetRecordRwFlagFunction(this, luaState, activity, luaState).register("GetRecordRWFlag");
            new GetOnlineStatusFunction(this, luaState, activity, luaState).register("GetOnlineStatus");
            new GetDeviceCategoryFunction(this, luaState, activity, luaState).register("GetDeviceCategory");
            new GetLanguageFunction(this, luaState, activity, luaState).register("GetLanguage");
            new GetTotalExpiryTimeFunction(this, luaState, activity, luaState).register("GetTotalExpiryTime");
            new GetUssdFlagFunction(this, luaState, activity, luaState).register("GetUSSDFlag");
            new ClearSessionValueFunction(this, luaState, luaState).register("ClearSessionValue");
            new ClearConfigValueFunction(this, luaState, luaState, activity).register("ClearConfigValue");
            new InitRecordStoreFunction(this, luaState, luaState).register("xal_initRecordStore");
            new GetMenuKeyIndexFunction(this, luaState, activity, luaState).register("GetMenuKeyIndex");
            new SetBusyFunction(this, luaState, luaState, activity).register("SetBusy");
            new RegisterTriggerFunction(this, luaState, luaState, activity).register("RegisterTrigger");
            new UnregisterTriggerFunction(this, luaState, luaState, activity).register("UnregisterTrigger");
            new ParseSmsCgResponseFunction(this, luaState, luaState, activity).register("parseSmsCGResponse");
            new GetVerExpFlagFunction(this, luaState, activity, luaState).register("GetVerExpFlag");
            // One instance under three names, so bt_deinit, bt_power and bt_cancel all run the
            // same execute.
            BluetoothFunctions bluetoothFunctions = new BluetoothFunctions(this, luaState);
            bluetoothFunctions.register("bt_deinit");
            bluetoothFunctions.register("bt_power");
            bluetoothFunctions.register("bt_cancel");
            new RegisterSmsListenerFunction(this, luaState, luaState, activity).register("RegisterSMSListener");
            new AppSappFunction(this, luaState, luaState, activity).register("xal_AppSAPP");
            new AppGappFunction(this, luaState, luaState, activity).register("xal_AppGapp");
            new GetXlaPropertyFunction(this, luaState, luaState).register("GetXlaProperty");
            new GetTriggerDataFunction(this, luaState, luaState, activity).register("GetTriggerData");
            new StoreLogsFunction(this, luaState, luaState, activity).register("store_logs");
            new GetTransactionIdFunction(this, luaState, luaState, activity).register("get_transaction_id");
            new EmvSettlementBatchNoFunction(this, luaState, activity, luaState).register("emv_settlement_batch_no");
            new InvokeExternalAppFunction(this, luaState, luaState, activity).register("invokeExternalApp");
            new DisplayExternUiFunction(this, luaState, luaState).register("display_extern_ui");
            new HideDisplayScreenFunction(this, luaState, luaState).register("hideDisplayScreen");
            new EndTransactionFunction(this, luaState, luaState).register("endTransaction");
            new ShowProgressFunction(this, luaState, luaState).register("ShowProgress");

            // The NFC injector takes the controller directly rather than this object, so it does
            // not follow later changes to this.configuration.
            new MethodInjectors_SysNfc(this.configuration).register(activity, luaState, compiledXLA);

            // One LuaDbBridge backs both SQL functions. Each registration has its own try, so one
            // failing still lets the other register.
            LuaDbBridge sqlLocalDb = new LuaDbBridge(activity);
            try {
                new SqlLocalDbFunction(sqlLocalDb, luaState, luaState).register("sql_local_db");
            } catch (LuaException e) {
                if (DebugFlags.enabled) {
                }
            }
            try {
                new SqlFetchJsonFunction(sqlLocalDb, luaState, luaState).register("sql_fetch_json");
            } catch (LuaException e) {
                if (DebugFlags.enabled) {
                }
            }

            // XmsLuaFunctions gets a new instance per call, built from the current controller.
            new XmsLuaFunctions(this.configuration).registerFunctions(activity, luaState, compiledXLA);
            // Order matters: the four function sets registered below are defined in the Lua state
            // only after runXla returns.
            new XlaRunner(this.configuration).runXla(activity, luaState, compiledXLA);
            // Each remaining set is given a name list it holds itself (commands, functionNames,
            // names) and is wrapped in its own try, so one failure does not stop the next.
            BluetoothScriptFunctions batchPeriodFunctions = new BluetoothScriptFunctions(this.configuration);
            if (DebugFlags.enabled) {
            }
            try {
                batchPeriodFunctions.registerFunctions(luaState, batchPeriodFunctions.commands, activity, compiledXLA);
            } catch (LuaException e) {
                if (DebugFlags.enabled) {
                }
            }
            PrintFunctionRegistry floatListFunctions = new PrintFunctionRegistry(this.configuration);
            try {
                floatListFunctions.registerFunctions(activity, luaState, floatListFunctions.functionNames, compiledXLA);
            } catch (LuaException e) {
                if (DebugFlags.enabled) {
                }
            }
            WifiCommands reflectedFunctions = new WifiCommands(this.configuration);
            if (DebugFlags.enabled) {
            }
            try {
                reflectedFunctions.execute(luaState, reflectedFunctions.names, activity, compiledXLA);
            } catch (LuaException e) {
                if (DebugFlags.enabled) {
                }
            }
            LocationLuaLoader booleanFunctions = new LocationLuaLoader(this.configuration);
            if (DebugFlags.enabled) {
            }
            try {
                booleanFunctions.register(luaState, booleanFunctions.names, activity, compiledXLA);
            } catch (LuaException e) {
                if (DebugFlags.enabled) {
                }
            }

        } catch (LuaException e) {
            if (DebugFlags.enabled) {
            }
        }
        // Set even when registration stopped early on a LuaException. A failed first run is
        // therefore not retried unless reloadPending is set.
        RegistrationState.firstRun = false;
        compiledXLA.getXlaName();
        if (DebugFlags.enabled) {
        }
    }

    /**
     * Defines DisplayScreenFromRes as an anonymous JavaFunction that reads
     * LuaBindings.this.configuration on every call. It sees the controller current at that moment,
     * not the one present at registration.
     */
    public final void registerDisplayScreenFromRes(final Activity activity, LuaState luaState) {
        try {
            new JavaFunction(luaState) {
                /**
                 * DisplayScreenFromRes(screen, ...): shows the screen of the running XLA named screen;
                 * the further arguments fill its texts "@1", "@2", ...
                 */
                @Override
                public int execute() {
                    XlaController host = LuaBindings.this.configuration;
                    if (host != null) {
                        java.util.List<Object> args = new java.util.ArrayList<>();
                        // Every argument goes into args, the screen name included:
                        // DisplayScreenFromRes("home", "5.00") passes "home" as the screen and
                        // ["home", "5.00"] as args.
                        for (int i = 1; i <= LuaArgs.count(L); i++) {
                            args.add(LuaArgs.text(L, i));
                        }
                        // Dispatches under the controller's current token, so the screen is looked
                        // up in the XLA that is loaded now.
                        host.dispatch(host.getToken(), LuaArgs.text(L, 1), args);
                    }
                    return 0;
                }
            }.register("DisplayScreenFromRes");
        } catch (LuaException e) {
            // A failure to register only this function is printed in debug mode and does not abort
            // registerFunctions.
            if (DebugFlags.enabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a reference such as "res:string:title" into a resource string by calling
     * ResourceResolver.resolve("title", "string", activity). The third part goes first, the second
     * next, and the first part is ignored.
     */
    public static String resolveResource(Activity activity, String reference) {
        try {
            // Expects at least three ':'-separated parts; the second and third select the resource.
            if (reference != null && reference.split(":").length >= 3) {
                // String.split drops trailing empty parts, so "a:b:" has only two parts and falls
                // through to "".
                String secondPart = reference.split(":")[1];
                String thirdPart = reference.split(":")[2];
                if (DebugFlags.enabled) {
                }
                // Any exception from splitting or resolving is caught below and gives "", the same
                // as a malformed reference.
                return ResourceResolver.resolve(thirdPart, secondPart, activity);
            }
        } catch (Exception e) {
            if (DebugFlags.enabled) {
                e.printStackTrace();
            }
        }
        // "" stands for "unresolved", and callers cannot tell that from a resource whose value is
        // empty.
        return "";
    }
}
