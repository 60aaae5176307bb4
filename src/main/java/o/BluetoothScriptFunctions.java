package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.LuaState;

/**
 * Holds the names of the Lua functions for Bluetooth and btex transactions that a script can call,
 * plus the configuration given at construction.
 */
public final class BluetoothScriptFunctions {
    public String tag = "XipPOS : " + this.getClass().getSimpleName();
    private final String initCommand = "bt_init";
    private final String scanCommand = "bt_scan";
    private final String stopScanCommand = "bt_stopscan";
    private final String getDeviceCountCommand = "bt_get_device_count";
    private final String getDeviceInfoCommand = "bt_get_device_info";
    private final String setHostNameCommand = "bt_set_host_name";
    private final String getHostInfoCommand = "bt_get_host_info";
    private final String pairCommand = "bt_pair";
    private final String unpairCommand = "bt_unpair";
    private final String isPairedCommand = "bt_ispaired";
    private final String connectCommand = "bt_connect";
    private final String disconnectCommand = "bt_disconnect";
    private final String sendCommand = "bt_send";
    private final String deinitCommand = "bt_deinit";
    private final String cancelCommand = "bt_cancel";
    private final String btexEnableCommand = "btex_enable";
    private final String setHandlerCommand = "btex_setHandler";
    private final String removeHandlerCommand = "btex_removeHandler";
    private final String txnInitCommand = "btex_txnInit";
    private final String txnDeinitCommand = "btex_txnDeinit";
    private final String txnAddParamCommand = "btex_txnAddParam";
    private final String txnAddHeaderCommand = "btex_txnAddHeader";
    private final String txnSendCommand = "btex_txnSend";
    private final String txnGetParamCommand = "btex_txnGetParam";
    private final String btexTxnGetHeaderCommand = "btex_txnGetHeader";
    private final String txnSetBusyCommand = "btex_txnSetBusy";
    private final String epochNowCommand = "sysnfc_svEpurseGetEpochNow";
    /**
     * Each entry becomes a Lua global of the same name when this array is passed to
     * registerFunctions. It also carries sysnfc_svEpurseGetEpochNow alongside the bt_ and btex_
     * names.
     */
    public String[] commands = new String[]{
            initCommand,
            scanCommand,
            stopScanCommand,
            getDeviceCountCommand,
            getDeviceInfoCommand,
            setHostNameCommand,
            getHostInfoCommand,
            pairCommand,
            unpairCommand,
            isPairedCommand,
            connectCommand,
            disconnectCommand,
            sendCommand,
            deinitCommand,
            cancelCommand,
            btexEnableCommand,
            setHandlerCommand,
            removeHandlerCommand,
            txnInitCommand,
            txnDeinitCommand,
            txnAddParamCommand,
            txnAddHeaderCommand,
            txnSendCommand,
            txnGetParamCommand,
            btexTxnGetHeaderCommand,
            txnSetBusyCommand,
            epochNowCommand
    };
    private XlaController configuration;

    public BluetoothScriptFunctions(XlaController connectionTelemetryConfiguration) {
        this.configuration = connectionTelemetryConfiguration;
    }

    // Registers every given name as a Lua function backed by a ScriptInvoker
    public void registerFunctions(LuaState L, String[] commands, Activity activity, CompiledXLA xla) {
        // Each name gets its own ScriptInvoker, so the invoker knows which command it stands for.
        // An empty array registers nothing. A repeated name rebinds the global to the later
        // invoker. The parameter shadows the field, so callers may pass a subset.
        for (String command : commands) {
            new ScriptInvoker(this, L, L, command, activity, xla).register(command);
        }
    }
}
