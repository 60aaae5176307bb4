/*
 * Holds the Lua names of the Wi-Fi and settings commands and registers one WifiCommandFunction per
 * given name, each holding a back reference to this object.
 */
package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.LuaState;

/**
 * Names of the Wi-Fi commands exposed as Lua functions.
 */

public final class WifiCommands {

    private final String wifiInit = "wifi_init";
    private final String wifiScan = "wifi_scan";
    private final String wifiConnectBySsid = "wifi_connect_by_ssid";
    private final String wifiConnectByScanId = "wifi_connect_by_scanid";
    private final String wifiDisconnect = "wifi_disconnect";
    private final String wifiDeinit = "wifi_deinit";
    private final String scanListNumber = "wifi_get_scan_list_number";
    private final String scanListSsid = "wifi_get_scan_list_ssid";
    private final String scanListRssi = "wifi_get_scan_list_rssi";
    private final String wifiStatus = "wifi_get_status";
    private final String connectedSsid = "wifi_get_connected_ssid";
    private final String destroyConfig = "DestroyConfig";
    private final String setApn = "xal_xms_setAPN";
    public String tag = "XipPOS : " + getClass().getSimpleName();

    /**
     * The order has no effect on dispatch. Each name must equal a case label in
     * WifiCommandFunction.execute, or the function it registers pushes nothing.
     */
    public String[] names = new String[]{
            wifiInit,
            wifiScan,
            wifiConnectBySsid,
            wifiConnectByScanId,
            wifiDisconnect,
            wifiDeinit,
            scanListNumber,
            scanListSsid,
            scanListRssi,
            wifiStatus,
            connectedSsid,
            destroyConfig,
            setApn
    };
    private XlaController configuration;

    public WifiCommands(final XlaController serviceLoader) {

        configuration = serviceLoader;

    }

    /**
     * Registers a Lua function for each of the given command names.
     */
    public void execute(LuaState L, String[] names, final Activity activity, CompiledXLA xla) {
        // Registers exactly the names passed in, which need not be the names field; a repeated
        // name registers a second function under the same name.
        for (String name : names) {
            new WifiCommandFunction(this, L, activity, name, xla).register(name);
        }
    }

}
