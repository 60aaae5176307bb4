/*
 * Runs Lua scripts through the Bluetooth and btex functions against Robolectric's shadow adapter.
 * The first script initialises, sets the host name and scans. The test then broadcasts a found
 * device and marks it bonded, so the second script sees one paired device. The second script
 * checks guarded failures: connecting without an address, adding a parameter before a transaction
 * exists, and sending without a connection, each returning a message as its second value.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import core.LuaStatePool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.keplerproject.luajava.LuaState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P15 Bluetooth and btex group against Robolectric's Bluetooth adapter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BluetoothLuaFunctionsTest {

    @Test
    public void findsPairsAndBuildsATransaction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Grants the connect and scan permissions up front so the Bluetooth calls are not refused
        // for lack of them.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        LuaState L = LuaStatePool.create();
        L._openLibs(L.ActivityViewModelLazyKt$viewModels$1);
        BluetoothScriptFunctions functions = new BluetoothScriptFunctions(null);
        functions.registerFunctions(L, functions.commands, activity, new CompiledXLA());

        assertEquals(0, L.LdoString("a = bt_init()\nb = bt_set_host_name('XIP2231')\nname = bt_get_host_info()\nc = bt_scan()"));
        assertEquals("0", L.valueOf("a").getString());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("XIP2231", L.valueOf("name").getString());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC");
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Idling the main looper delivers the ACTION_FOUND broadcast, so the device is in the
        // scanned list before the script reads the count.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);

        assertEquals(0, L.LdoString("n = bt_get_device_count()\nnm, addr = bt_get_device_info(1)\np = bt_ispaired(addr)\nc, cwhy = bt_connect()\n"
                + "e, why = btex_txnAddParam('amt', '5')\nbtex_enable(1)\nbtex_txnInit('SALE')\nok = btex_txnAddParam('amt', '5')\n"
                + "s, sendwhy = btex_txnSend()\nnow = sysnfc_svEpurseGetEpochNow()"));
        assertEquals("1", L.valueOf("n").getString());
        assertEquals("00:11:22:AA:BB:CC", L.valueOf("addr").getString());
        assertEquals("1", L.valueOf("p").getString());
        assertEquals("bt_connect: Bluetooth address missing or not valid", L.valueOf("cwhy").getString());
        assertEquals("btex_txnAddParam: btex_txnInit first", L.valueOf("why").getString());
        assertEquals("0", L.valueOf("ok").getString());
        assertEquals("btex_txnSend: not connected", L.valueOf("sendwhy").getString());
        // Only checks that the epoch seconds are past 1,600,000,000, since the clock value is not
        // fixed.
        assertTrue(Long.parseLong(L.valueOf("now").getString()) > 1_600_000_000L);
        L.LdoString("bt_deinit()");
    }
}
