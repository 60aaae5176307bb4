/*
 * Registers the Wi-Fi, location and printing Lua functions on one Lua state and calls them from
 * Lua chunks against Robolectric's Wi-Fi and location services. run() executes a chunk, requires
 * status 0, and returns a named global as a string, so each assertion reads what a function
 * returned inside Lua. Printing draws on two inputs that the test fills in: the printer templates
 * of the shared CompiledXLA and the values in XlaSession.sessionValues. ReceiptPrinter.printed()
 * then lists the texts produced.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import core.LuaStatePool;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.keplerproject.luajava.LuaState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

/** P15 Wi-Fi, location and printing groups, registered as o.LuaBindings does, against Robolectric's devices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceLuaFunctionsTest {

    private Activity activity;
    private LuaState L;
    /**
     * Passed to all three registrars, so templates added to it inside a test are seen by the print
     * functions.
     */
    private final CompiledXLA xla = new CompiledXLA();

    @Before
    public void registerGroups() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        L = LuaStatePool.create();
        L._openLibs(L.ActivityViewModelLazyKt$viewModels$1);
        // Each registrar is built with null and registers its own name list on the same state,
        // activity and CompiledXLA.
        WifiCommands wifi = new WifiCommands(null);
        wifi.execute(L, wifi.names, activity, xla);
        LocationLuaLoader location = new LocationLuaLoader(null);
        location.register(L, location.names, activity, xla);
        PrintFunctionRegistry print = new PrintFunctionRegistry(null);
        print.registerFunctions(activity, L, print.functionNames, xla);
    }

    private String run(String script, String result) {
        // LdoString returns 0 on success, so a Lua error fails the test here instead of yielding a
        // wrong value.
        assertEquals(0, L.LdoString(script));
        return L.valueOf(result).getString();
    }

    @Test
    public void wifiScansAndConnects() {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // One scan result: SSID ShopNet, RSSI -48 dBm, 2412 MHz.
        shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance("ShopNet", "00:11:22:33:44:55", "[WPA2]", -48, 2412)));
        assertEquals("0", run("r = wifi_init()", "r"));
        assertTrue(wifi.isWifiEnabled());
        // The scan reports 1 network, and the list is indexed from 1. Index 5 is out of range, so
        // its second result, read as why, holds the message.
        assertEquals("1", run("r = wifi_scan()", "r"));
        assertEquals("ShopNet", run("r = wifi_get_scan_list_ssid(1)", "r"));
        assertEquals("-48", run("r = wifi_get_scan_list_rssi(1)", "r"));
        assertEquals("0", run("r = wifi_connect_by_scanid(1, 'secret')", "r"));
        // The configured network's SSID is stored inside double quotes.
        assertEquals("\"ShopNet\"", wifi.getConfiguredNetworks().get(0).SSID);
        assertEquals("wifi_get_scan_list_ssid: argument missing or not usable", run("r, why = wifi_get_scan_list_ssid(5)", "why"));
    }

    @Test
    public void locationFollowsTheDeviceAndMeasuresDistance() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("0", run("r = loc_Subscribe(0, 0)", "r"));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.2);
        here.setLongitude(16.37);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("48.2", new AppPreferences(activity).prefs.getString("lat", ""));
        // 0.01 degree of latitude is about 1112 m (roughly 111.2 km per degree), checked within 5
        // m; a call with only one argument returns -1.
        double metres = Double.parseDouble(run("r = loc_Distance(48.2, 16.37, 48.21, 16.37)", "r"));
        assertEquals(1112, metres, 5);
        assertEquals("-1", run("r = loc_Distance(48.2)", "r"));
        run("loc_UnSubscribe()", "r");
    }

    @Test
    public void printsABillFromTheXlasTemplate() {
        HashMap<String, String> templates = new HashMap<>();
        templates.put("receipt", "Paid {amount}");
        xla.addPrinterTemplates(templates);
        XlaSession.sessionValues.put("amount", "12.50");
        // The {amount} placeholder is filled from the session value, giving Paid 12.50. No
        // template named refund was added, so the forced print returns -1.
        assertEquals("0", run("r = PrintBillFromRes('receipt')", "r"));
        assertEquals("Paid 12.50", ReceiptPrinter.printed().get(ReceiptPrinter.printed().size() - 1));
        assertEquals("-1", run("r = ForcePrintBillFromRes('refund')", "r"));
    }
}
