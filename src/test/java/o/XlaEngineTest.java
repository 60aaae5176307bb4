/*
 * Runs XLA files end to end under Robolectric. Each test writes a file in the sectioned layout
 * under the activity's files directory and starts or loads it through an AppManager. It then
 * checks the result in XlaSession's static session values, the log, the toast, or the lines
 * ReceiptPrinter recorded. setUp resets the static state the engine keeps between tests: the
 * session values, the registration flag, the application's started flag and the XLA cache. Network
 * tests point the stored WIFI_URL and GPRS_URL at a closed local port or an in-process XmsServer,
 * then poll the main looper until the script's callback writes its result.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * P14: an XLA file in <filesDir>/xlas/ is loaded by the session (AppManager.startXla), parsed by
 * ZenvoRio, and its main Lua script runs with the host functions registered by LuaBindings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class XlaEngineTest {
    /**
     * A plain activity supplies the context and the files directory that the XLA files are written
     * to and that AppManager is built over.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // sessionValues is static, so without clearing it a value from an earlier test could
        // satisfy this one.
        XlaSession.sessionValues.clear();
        // One process registers the host functions once (RegistrationState); each test is a fresh start.
        RegistrationState.firstRun = true;
        // The started flag and the cache are static too; clearing them makes each test parse its
        // files afresh.
        PosApplication.setXlaStarted(false);
        XlaStore.xlaCache.clear();
    }

    /** The file layout ZenvoRio reads: meta, strings, [LUAScript] (size = script length + 5), a screen, [CRC]. */
    private void writeXla(String name, String script) throws Exception {
        writeXla(name, script, "");
    }

    private void writeXla(String name, String script, String templates) throws Exception {
        // For the script "function main() end\n", 20 characters, the LUAScript size comes to 25.
        // Any template sections go between the Main screen and the CRC section.
        String xla = "[XLAmeta] size=0 Buff=<XLAmeta><entry><mainScript>main</mainScript></entry>"
                + "<device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n"
                + "[strings] size=0 Buff=<strings><language><EN><str key=\"title\" value=\"Hello\"/></EN></language></strings>\n"
                + "[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script
                + "[Main] screenType=1 size=0 Buff=<screen><screenName name=\"Main\"/></screen>\n"
                + templates + "[CRC] Buff=0\n";
        File dir = new File(activity.getFilesDir(), "xlas");
        // mkdirs leaves an existing directory as it is, so several files can be written in one
        // test.
        dir.mkdirs();
        Files.write(new File(dir, name + ".xla").toPath(), xla.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void startXlaParsesTheFileAndRunsItsMainScript() throws Exception {
        writeXla("Pay", "function main() SetSessionValue(\"greeting\", \"hi \" .. GetSessionValue(\"who\")) end\n");
        XlaSession.sessionValues.put("who", "there");

        AppManager session = new AppManager(activity, null, null, null, "", false, "", "", false);
        // startXla loads Pay from the xlas directory and runs main, which reads who and writes
        // greeting.
        session.startXla("Pay", "", "");

        assertNotNull(session.getXla("Pay"));
        assertEquals("Pay", XlaSession.currentXlaName);
        // "hi " .. "there" concatenates to "hi there".
        assertEquals("hi there", XlaSession.sessionValues.get("greeting"));
    }

    @Test
    public void aSecondXlaStartsOnceTheFirstIsLoaded() throws Exception {
        writeXla("Pay", "function main() end\n");
        writeXla("Bill", "function main() end\n");

        AppManager session = new AppManager(activity, null, null, null, "", false, "", "", false);
        session.startXla("Pay", "", "");
        // Bill is started right after Pay's start returns, and getXla must then find Bill as well.
        session.startXla("Bill", "", "");

        assertNotNull(session.getXla("Bill"));
    }

    @Test
    public void aLuaErrorIsReportedThroughTheHost() throws Exception {
        writeXla("Broken", "function main() error(\"boom\") end\n");

        AppManager session = new AppManager(activity, null, null, null, "", false, "", "", false);
        session.startXla("Broken", "", "");

        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The |= keeps the result true once any error line that starts with LuaBridge mentions
            // boom.
            reported |= item.type == Log.ERROR && item.msg.startsWith("LuaBridge") && item.msg.contains("boom");
        }
        assertTrue(reported);
    }

    @Test
    public void aPrintTemplateFillsFromTheSessionValues() throws Exception {
        // The receipt template section is written between the screen and the CRC section.
        writeXla("Sale", "function main() end\n", "[receipt] Paid {amount} for {item}\n");
        XlaSession.sessionValues.put("amount", "12.50");
        XlaSession.sessionValues.put("item", "coffee");

        AppManager session = new AppManager(activity, null, null, null, "", false, "", "", false);
        // Sale:receipt names the file and the template; {amount} is filled with 12.50 and {item}
        // with coffee from the session values.
        session.loadXla("Sale", "Sale:receipt", null);

        // Only the last printed line is compared, because ReceiptPrinter also holds lines printed
        // earlier in the process.
        List<String> printed = ReceiptPrinter.printed();
        assertEquals("Paid 12.50 for coffee", printed.get(printed.size() - 1));
    }

    @Test
    public void theRunningXlasScriptPrintsItsTemplateWithAFormattedAmount() throws Exception {
        // string.format('%.2f', 295) gives 295.00, which fills {amount}. The value
        // PrintBillFromRes returns is turned into a string and stored as printed.
        writeXla("Bill", "function main() SetSessionValue(\"amount\", string.format('%.2f', 295))\n"
                + " SetSessionValue(\"printed\", tostring(PrintBillFromRes('receipt'))) end\n", "[receipt] Total {amount}\n");

        new AppManager(activity, null, null, null, "", false, "", "", false).startXla("Bill", "", "");

        // The script's call must return 0, stored as the string "0".
        assertEquals("0", XlaSession.sessionValues.get("printed"));
        List<String> printed = ReceiptPrinter.printed();
        assertEquals("Total 295.00", printed.get(printed.size() - 1));
    }

    @Test
    public void aRefusedXmsRequestIsHandedToTheScript() throws Exception {
        // Binding port 0 takes a free port, and closing it at once leaves a local URL whose
        // connections are refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        String url = "http://localhost:" + closed.getLocalPort() + "/";
        closed.close();
        // A fresh RSA key pair is generated; only its public half is stored, encoded and base64'd,
        // as BSK-PUB.
        java.security.PublicKey serverKey = java.security.KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic();
        new AppPreferences(activity).prefs.edit().putString("WIFI_URL", url).putString("GPRS_URL", url)
                .putString("COMMKEY", android.util.Base64.encodeToString(new byte[16], android.util.Base64.NO_WRAP))
                .putString("BSK-PUB", android.util.Base64.encodeToString(serverKey.getEncoded(), android.util.Base64.NO_WRAP)).commit();
        // xip_updateBlackList is called with no callback. Then xal_xms_init makes a GCBL request
        // that names refused as its callback, and xal_xms_request sends it.
        writeXla("Tags", "function main() xip_updateBlackList()\n k = xal_xms_init('', 'GCBL', 'refused')\n xal_xms_request(k) end\n"
                + "function refused(code, sc) SetSessionValue(\"refused\", code .. ' ' .. sc) end\n");

        new AppManager(activity, null, null, null, "", false, "", "", false).startXla("Tags", "", "");
        // Up to 500 rounds of 10 ms, idling the main looper each time so that a callback posted to
        // it can run.
        for (int i = 0; i < 500 && XlaSession.sessionValues.get("refused") == null; i++) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        // refused joins its code and sc arguments with a space.
        assertEquals("-1 8888", XlaSession.sessionValues.get("refused"));
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Fail:"));
        // the update asked for no callback, so its refusal calls none
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A null message passes; any other line that mentions attempt to call fails with that
            // line as the message.
            assertTrue(item.msg, item.msg == null || !item.msg.contains("attempt to call"));
        }
    }

    @Test
    public void aDeviceWithoutWifiStillSendsItsXmsRequest() throws Exception {
        // Wi-Fi network info is set to null, and the refused-request test then runs unchanged on
        // that device.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
        aRefusedXmsRequestIsHandedToTheScript();
    }

    @Test
    public void aGcblAnswerBlocksItsTwoTagsAndAListBehindTheStoredOneIsRefused() throws Exception {
        // Started here and stopped in finally, so a failing assertion does not leave the server
        // running.
        xms.XmsServer server = new xms.XmsServer("start").begin();
        try {
            server.blacklist("04A1B2C3D4E5F6");
            server.blacklist("04C3D4E5F60718");
            new AppPreferences(activity).prefs.edit().putString("WIFI_URL", server.url()).putString("GPRS_URL", server.url())
                    .putString("COMMKEY", android.util.Base64.encodeToString(new byte[16], android.util.Base64.NO_WRAP))
                    .putString("BSK-PUB", server.publicKey()).commit();
            PendingResultUtil.create(activity, "blacklist.txt");
            // The first answer's callback checks the two listed tags and one unlisted tag, then
            // sends a second GCBL request whose callback stores its code and status.
            writeXla("Tags", "function main() k = xal_xms_init('', 'GCBL', 'listed')\n xal_xms_request(k) end\n"
                    + "function listed(code, sc) SetSessionValue('tags', xip_isThisTagBlacklisted('04A1B2C3D4E5F6') .. ' '"
                    + " .. xip_isThisTagBlacklisted('04C3D4E5F60718') .. ' ' .. xip_isThisTagBlacklisted('0499AABBCCDDEE'))\n"
                    + " k = xal_xms_init('', 'GCBL', 'again')\n xal_xms_request(k) end\n"
                    + "function again(code, sc) SetSessionValue('again', code .. ' ' .. sc) end\n");

            new AppManager(activity, null, null, null, "", false, "", "", false).startXla("Tags", "", "");
            // Up to 1000 rounds of 10 ms, because both requests must complete before again is set.
            for (int i = 0; i < 1000 && XlaSession.sessionValues.get("again") == null; i++) {
                Thread.sleep(10);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }

            // 1 for each of the two blacklisted ids and 0 for the third, unlisted one.
            assertEquals("1 1 0", XlaSession.sessionValues.get("tags"));
            // the second list starts at index 0, behind the two records stored: neither added nor removed
            assertEquals("8888 bdc udc values are 0", XlaSession.sessionValues.get("again"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aScreenNamedInACachedXlaGoesToTheScreenListener() throws Exception {
        writeXla("Pay", "function main() end\n");
        AppManager session = new AppManager(activity, null, null, null, "", false, "", "", false);
        session.startXla("Pay", "", "");
        java.util.List<Object> shown = new java.util.ArrayList<>();
        // Set after the start, so only the loadXla below reaches the listener; it records the
        // XLA's name and the first element's type.
        session.screenListener = (elements, xla, runner, screen) -> {
            shown.add(xla.getXlaName());
            shown.add(elements.get(0).type);
        };

        session.loadXla("Pay", "Main", null);

        // Two entries mean the listener ran exactly once, for Pay and a first element of type
        // Screen.
        assertEquals(java.util.List.of("Pay", "Screen"), shown);
    }

    @Test
    public void aFunctionOfAnXlaNotYetLoadedGivesItsResultToTheCaller() throws Exception {
        writeXla("Pay", "function main() end\n");
        writeXla("Fee", "function main() end\nfunction fee(a) return a .. ' plus fee' end\n");
        File fee = new File(activity.getFilesDir(), "xlas/Fee.xla");
        // Only Fee's metadata gains a script element with directCall false, and this happens
        // before either file is loaded.
        Files.writeString(fee.toPath(), Files.readString(fee.toPath()).replace("<device>", "<script><directCall value=\"false\"/></script><device>"));
        AppManager session = new AppManager(activity, null, null, null, "", false, "", "", false);
        session.startXla("Pay", "", "");

        // Fee is not loaded yet. Fee:fee names the file and the function, and 10 is the argument,
        // so fee returns "10 plus fee" in the first result slot.
        Object[] result = session.writer.callFunction(activity, "Fee:fee", session.getXla("Pay"), "10", "", "");

        assertEquals("10 plus fee", result[0]);
    }

    @Test
    public void aFunctionOfAMissingXlaDoesNotBlockTheCaller() throws Exception {
        writeXla("Pay", "function main() end\n");
        AppManager session = new AppManager(activity, null, null, null, "", false, "", "", false);
        session.startXla("Pay", "", "");

        // The call runs on a daemon thread so that, if it blocked, the JVM could still exit after
        // the test.
        Thread call = new Thread(() -> session.writer.callFunction(activity, "Gone:f", session.getXla("Pay"), "x"));
        call.setDaemon(true);
        call.start();
        // join waits at most ten seconds; if the thread is still alive after that, the call to the
        // missing Gone file blocked.
        call.join(10000);

        assertFalse(call.isAlive());
    }
}
