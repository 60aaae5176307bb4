/*
 * Writes an XLA package whose sections hold metadata that names main as the entry script, a
 * strings table, a Lua script and one screen, then starts it through AppManager. The script calls
 * functions from each registered group and stores each result as a session value, and the test
 * reads those values back from the static XlaSession map. The second test starts a package with an
 * update handler, then hands an XlaUpdate a DAPP reply it cannot decode and waits for the handler
 * to record its code and text. Both tests first clear the static session values so that no earlier
 * test's values are read.
 */
package o;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P15: a screen's script, started by the XLA engine, calls a function of each group LuaBindings registers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class LuaGroupsThroughEngineTest {

    @Test
    public void aScreenScriptReachesEveryGroup() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XlaSession.sessionValues.clear();
        RegistrationState.firstRun = true;
        // Sets the secure ANDROID_ID value from which the device id in the last assertions is
        // derived.
        android.provider.Settings.Secure.putString(activity.getContentResolver(), "android_id", "0123456789abcdef");
        // Creates the blacklist store and adds one entry, which the script's blacklist query is
        // expected to report as "1".
        PendingResultUtil.create(activity, "blacklist.txt");
        PendingResultUtil.addEntries(new byte[] {4, (byte) 0xC3, (byte) 0xD4, 1, 2, 3, 4}, 0);
        // Each line of the script calls into one group and stores the outcome with
        // SetSessionValue. Numbers and booleans go through tostring, so every assertion compares
        // text.
        String script = "function main()\n"
                + " SetConfigValue('till', 'T9')\n"
                + " sql_local_db('pos', 'CREATE TABLE IF NOT EXISTS t (v TEXT)')\n"
                + " sql_local_db('pos', 'INSERT INTO t VALUES (?)', GetConfigValue('till'))\n"
                + " SetSessionValue('sql', sql_fetch_json('pos', 'SELECT v FROM t'))\n"
                + " SetSessionValue('black', tostring(xip_isThisTagBlacklisted('04C3D401020304')))\n"
                + " xtrs_cleanCard() xtrs_createStore('s') xtrs_setRecordParams('k', 'card') xtrs_addRecord('s')\n"
                + " xtrs_readRecords('s') SetSessionValue('card', xtrs_getRecordArrayValue(1, 'k'))\n"
                + " SetSessionValue('dist', tostring(math.floor(loc_Distance(0, 0, 0, 1) / 1000)))\n"
                + " SetSessionValue('scan', tostring(wifi_get_scan_list_number()))\n"
                + " SetSessionValue('bt', tostring(bt_get_device_count()))\n"
                + " RegisterTrigger('paid', 'onPaid') SetSessionValue('trig', ProcessTrigger('paid', '42') .. ProcessTrigger())\n"
                + " SetSessionValue('exp', tostring(GetVerExpFlag()))\n"
                + " xal_xms_setIMSInum('40445') SetSessionValue('imsi', GetIMSINumber())\n"
                + " SetSessionValue('xid', GetDeviceXID())\n"
                + "end\n"
                + "function onPaid(data) SetSessionValue('paid', data) end\n";
        // The script section's size is given as the script's length plus 5. The other sections
        // declare size=0 and carry their content inline after Buff=.
        String xla = "[XLAmeta] size=0 Buff=<XLAmeta><entry><mainScript>main</mainScript></entry>"
                + "<device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n"
                + "[strings] size=0 Buff=<strings><language><EN><str key=\"title\" value=\"Hello\"/></EN></language></strings>\n"
                + "[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script
                + "[Main] screenType=1 size=0 Buff=<screen><screenName name=\"Main\"/></screen>\n[CRC] Buff=0\n";
        File dir = new File(activity.getFilesDir(), "xlas");
        dir.mkdirs();
        // The package is written as xlas/Groups.xla in the files directory, and startXla is given
        // the base name Groups.
        Files.write(new File(dir, "Groups.xla").toPath(), xla.getBytes(StandardCharsets.UTF_8));

        // Every session value asserted below must already be set when startXla returns, because no
        // looper is idled in between.
        new AppManager(activity, null, null, null, "", false, "", "", false).startXla("Groups", "", "");

        // The inserted row comes back as a JSON array holding one object keyed by column name.
        assertEquals("[{\"v\":\"T9\"}]", XlaSession.sessionValues.get("sql"));
        assertEquals("1", XlaSession.sessionValues.get("black"));
        assertEquals("card", XlaSession.sessionValues.get("card"));
        assertEquals("111", XlaSession.sessionValues.get("dist"));
        assertEquals("0", XlaSession.sessionValues.get("scan"));
        assertEquals("0", XlaSession.sessionValues.get("bt"));
        // core host: a registered trigger runs its function with the data; one without a name is refused
        assertEquals("42", XlaSession.sessionValues.get("paid"));
        // trig joins the two ProcessTrigger results: "0" from the named trigger carrying 42, then
        // "1" from the call with no arguments.
        assertEquals("01", XlaSession.sessionValues.get("trig"));
        assertEquals("1", XlaSession.sessionValues.get("exp"));
        // XMS/system: the IMSI the script sets is the one the device reports
        assertEquals("40445", XlaSession.sessionValues.get("imsi"));
        // the device id: no saved id, IMEI or Wi-Fi address here, so ANDROID_ID's digits (a-f as 0-5), then saved
        assertEquals("123456789012345", XlaSession.sessionValues.get("xid"));
        assertEquals("123456789012345", new AppPreferences(activity).prefs.getString("plainID", ""));
    }

    @Test
    public void aDownloadThatCannotBeStoredTellsTheScript8000() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XlaSession.sessionValues.clear();
        RegistrationState.firstRun = true;
        PosApplication.setXlaStarted(false);
        // onUpdate stores the code and text joined by a vertical bar, which gives the "8000|Xla
        // Download Error" form asserted at the end.
        String script = "function main() end\nfunction onUpdate(code, text) SetSessionValue('update', code .. '|' .. text) end\n";
        File dir = new File(activity.getFilesDir(), "xlas");
        dir.mkdirs();
        Files.write(new File(dir, "Upd.xla").toPath(), ("[XLAmeta] size=0 Buff=<XLAmeta><entry><mainScript>main</mainScript></entry>"
                + "<device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n[strings] size=0 Buff=<strings/>\n"
                + "[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script
                + "[Main] screenType=1 size=0 Buff=<screen><screenName name=\"Main\"/></screen>\n[CRC] Buff=0\n").getBytes(StandardCharsets.UTF_8));
        AppManager host = new AppManager(activity, null, null, null, "", false, "", "", false);
        host.startXla("Upd", "", "");
        // the script-started XLA update (o.XlaUpdate) gets a DAPP reply whose content is not Base64
        XlaUpdate update = new XlaUpdate();
        update.activity = activity;
        update.telemetryConfiguration = host;
        // The command names the package and, after the colon, the script function that receives
        // the outcome of the update.
        update.xlaCommand = "Upd:onUpdate";
        update.wsKeyValueResponse(java.util.Map.of("xla", "Pay", "xdt", "not base64!"), "DAPP");
        // The handler's result arrives later, so the loop idles the main looper every 10 ms for at
        // most 300 rounds, about 3 seconds, until the update value appears.
        for (int i = 0; i < 300 && XlaSession.sessionValues.get("update") == null; i++) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("8000|Xla Download Error", XlaSession.sessionValues.get("update"));
    }
}
