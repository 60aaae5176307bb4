/*
 * Serves one Lua-callable Wi-Fi or settings command. WifiCommands creates and registers one
 * instance per command name, and each call of execute dispatches on that name, calls the Android
 * WifiManager and pushes its results onto the Lua stack. Scan results live in a static list shared
 * by every instance, so the scan-list and connect-by-scan-id commands see networks only after a
 * wifi_scan. Each path returns how many values it pushed: one for a result, two (-1 and a message)
 * on failure, none for an unknown name.
 */
package o;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;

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

    /** The networks the last wifi_scan found; wifi_get_scan_list_* and wifi_connect_by_scanid read them (1 = first). */
    private static java.util.List<android.net.wifi.ScanResult> scanList = new java.util.ArrayList<>();

    /**
     * Runs the Wi-Fi command this function is registered under (Lua arguments from stack index 2):
     * wifi_init (turns Wi-Fi on), wifi_scan (scans; how many networks it found),
     * wifi_get_scan_list_number / _ssid(n) / _rssi(n), wifi_connect_by_ssid(ssid, password),
     * wifi_connect_by_scanid(n, password), wifi_disconnect, wifi_deinit (forgets the scan),
     * wifi_get_status (1 when connected to a Wi-Fi network, else 0), wifi_get_connected_ssid,
     * DestroyConfig([ssid]) (removes the saved networks, or the one named) and
     * xal_xms_setAPN(apn) (kept as the "apn" setting). Commands return 0 when done, -1 and an error
     * text when an argument is missing or the device refuses.
     */
    @Override
    @SuppressWarnings("deprecation")
    public int execute() {
        // The WifiManager is looked up from the application context on each call, so nothing tied
        // to the activity's lifetime is kept.
        android.net.wifi.WifiManager wifiManager = (android.net.wifi.WifiManager) activity.getApplicationContext()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        switch (command) {
            case "wifi_init":
                return done(wifiManager.setWifiEnabled(true));
            case "wifi_scan": {
                // The latch is released by the scan-results broadcast. The receiver runs on its
                // own HandlerThread, so it can fire while this thread is blocked in await.
                final java.util.concurrent.CountDownLatch scanDone = new java.util.concurrent.CountDownLatch(1);
                android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(android.content.Context context, android.content.Intent intent) {
                        scanDone.countDown();
                    }
                };
                android.os.HandlerThread thread = new android.os.HandlerThread("wifi_scan");
                thread.start();
                android.content.Context context = activity.getApplicationContext();
                context.registerReceiver(receiver,
                        new android.content.IntentFilter(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),
                        null, new android.os.Handler(thread.getLooper()));
                try {
                    if (wifiManager.startScan()) {
                        // Waits at most 10 seconds, and not at all when startScan returns false.
                        // In every case the results are read afterwards, and they may be older
                        // ones.
                        scanDone.await(10, java.util.concurrent.TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    // Runs on every path, including interruption, so the receiver is never left
                    // registered and the thread always ends.
                    context.unregisterReceiver(receiver);
                    thread.quit();
                }
                // Replaces the shared snapshot with a copy, so later index lookups are not
                // affected by changes to the manager's list.
                scanList = new java.util.ArrayList<>(wifiManager.getScanResults());
                L.pushNumber(scanList.size());
                return 1;
            }
            case "wifi_get_scan_list_number":
                L.pushNumber(scanList.size());
                return 1;
            case "wifi_get_scan_list_ssid":
            case "wifi_get_scan_list_rssi": {
                // Uses 1-based positions; 0, negatives or values past the list size give null, and
                // fail then pushes two values.
                android.net.wifi.ScanResult result = scanEntry(LuaArgs.number(L, 1, 0));
                if (result == null) {
                    return fail();
                }
                if (command.equals("wifi_get_scan_list_ssid")) {
                    L.pushString(result.SSID);
                } else {
                    L.pushNumber(result.level);
                }
                return 1;
            }
            case "wifi_connect_by_ssid":
            case "wifi_connect_by_scanid": {
                String ssid = LuaArgs.text(L, 1);
                if (command.equals("wifi_connect_by_scanid")) {
                    android.net.wifi.ScanResult result = scanEntry(LuaArgs.number(L, 1, 0));
                    // An invalid scan position becomes an empty SSID, which the check below
                    // rejects.
                    ssid = result == null ? "" : result.SSID;
                }
                if (ssid.isEmpty()) {
                    return fail();
                }
                android.net.wifi.WifiConfiguration config = new android.net.wifi.WifiConfiguration();
                // Text SSIDs and passphrases are wrapped in double quotes, as WifiConfiguration
                // expects.
                config.SSID = "\"" + ssid + "\"";
                String password = LuaArgs.text(L, 2);
                // An empty password configures an open network with no key management. Otherwise
                // the password is used as a pre-shared key.
                if (password.isEmpty()) {
                    config.allowedKeyManagement.set(android.net.wifi.WifiConfiguration.KeyMgmt.NONE);
                } else {
                    config.preSharedKey = "\"" + password + "\"";
                }
                int networkId = wifiManager.addNetwork(config);
                // Short-circuits: enableNetwork runs only when addNetwork returned an id, and
                // reconnect only when enabling succeeded.
                return done(networkId != -1 && wifiManager.enableNetwork(networkId, true) && wifiManager.reconnect());
            }
            case "wifi_disconnect":
                return done(wifiManager.disconnect());
            case "wifi_deinit":
                scanList = new java.util.ArrayList<>();
                L.pushNumber(0);
                return 1;
            case "wifi_get_status": {
                android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
                // Pushes 1 only when Wi-Fi is enabled and the connection info names a network,
                // that is, its id is not -1.
                L.pushNumber(wifiManager.isWifiEnabled() && info != null && info.getNetworkId() != -1 ? 1 : 0);
                return 1;
            }
            case "wifi_get_connected_ssid": {
                android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
                String ssid = info == null || info.getNetworkId() == -1 ? "" : info.getSSID();
                // Strips the surrounding quotes, so "\"Home\"" becomes Home. The length check
                // keeps a lone quote character from reaching substring(1, 0), which would throw.
                L.pushString(ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 1 ? ssid.substring(1, ssid.length() - 1) : ssid);
                return 1;
            }
            case "DestroyConfig": {
                String ssid = LuaArgs.text(L, 1);
                java.util.List<android.net.wifi.WifiConfiguration> saved = wifiManager.getConfiguredNetworks();
                if (saved != null) {
                    for (android.net.wifi.WifiConfiguration config : saved) {
                        // An empty SSID matches every saved network, so all of them are removed.
                        if (ssid.isEmpty() || ("\"" + ssid + "\"").equals(config.SSID)) {
                            wifiManager.removeNetwork(config.networkId);
                        }
                    }
                }
                L.pushNumber(0);
                return 1;
            }
            case "xal_xms_setAPN":
                // An empty APN is rejected before anything is stored.
                if (LuaArgs.text(L, 1).isEmpty()) {
                    return fail();
                }
                LuaArgs.settings(activity).edit().putString("apn", LuaArgs.text(L, 1)).apply();
                L.pushNumber(0);
                return 1;
            default:
                // An unrecognised name pushes nothing and returns 0 results.
                return 0;
        }
    }

    /**
     * Maps position n to list index n - 1, so 1 is the first network; anything outside 1 to size
     * gives null.
     */
    private static android.net.wifi.ScanResult scanEntry(int n) {
        return n >= 1 && n <= scanList.size() ? scanList.get(n - 1) : null;
    }

    /**
     * On success pushes 0 as one result. Otherwise it pushes -1 and a message naming the command,
     * as two results.
     */
    private int done(boolean ok) {
        if (ok) {
            L.pushNumber(0);
            return 1;
        }
        L.pushNumber(-1);
        L.pushString(command + ": the device refused");
        return 2;
    }

    /**
     * Same two-value failure shape as done, with a message about the arguments instead.
     */
    private int fail() {
        L.pushNumber(-1);
        L.pushString(command + ": argument missing or not usable");
        return 2;
    }
}
