/*
 * Exercises the Lua functions that XmsLuaFunctions registers, calling them through script strings
 * on a fresh LuaState. Before each test, an activity and a state are made, the functions are
 * registered, and XlaRunner runs on an empty CompiledXLA; after each test, wifi_hotspot_deinit
 * stops any embedded server. One test acts as a hotspot peer over HTTP on another thread while the
 * script polls for its request and answers it. The other fills the tag blacklist through
 * PendingResultUtil and reads blacklist hits, a SHA-256 digest, a timestamp, the stored IMSI and a
 * launched URL back from Lua globals and the app.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import core.LuaStatePool;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.keplerproject.luajava.LuaState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P15 XMS/system and tag-blacklist groups, P19 the embedded server a hotspot peer talks to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class XmsLuaFunctionsTest {

    private Activity activity;
    private LuaState L;

    @Before
    public void registerGroups() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        L = LuaStatePool.create();
        L._openLibs(L.ActivityViewModelLazyKt$viewModels$1);
        // as o.LuaBindings registers them, without a host
        new XmsLuaFunctions(null).registerFunctions(activity, L, new CompiledXLA());
        new XlaRunner(null).runXla(activity, L, new CompiledXLA());
    }

    @After
    public void stopServer() {
        // Runs after every test, including the blacklist test, which never starts the server.
        L.LdoString("wifi_hotspot_deinit()");
    }

    /**
     * Numbers come back in their string form, so ports and status codes are compared as text, e.g.
     * "-1".
     */
    private String global(String name) {
        return L.valueOf(name).getString();
    }

    @Test
    public void hotspotPeerGetsTheScriptsAnswer() throws Exception {
        // Before any peer has sent a request, make_response reports -1.
        assertEquals(0, L.LdoString("port = wifi_hotspot_init()\nearly = xal_xms_make_response('x')"));
        assertEquals("-1", global("early"));
        URL url = new URL("http://localhost:" + global("port") + "/pay");
        // The connection blocks until the script answers, so the peer runs on another thread; an
        // exception is returned as text so that a failure shows up in the final assertion.
        CompletableFuture<String> peer = CompletableFuture.supplyAsync(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write("{\"amt\":5}".getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = connection.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                return e.toString();
            }
        });
        // req stays nil until the peer's POST arrives, polled up to 500 times at 10 ms; the body
        // arrives as the raw JSON string.
        for (int i = 0; i < 500 && L.valueOf("req").isNil(); i++) {
            Thread.sleep(10);
            L.LdoString("req = xal_xms_response()");
        }
        // the script stops the server right after answering: the answer still reaches the peer
        assertEquals(0, L.LdoString("ok = xal_xms_make_response('{\"paid\":' .. req .. '}')\nwifi_hotspot_deinit()"));
        // 0 means the answer was accepted; the peer receives the concatenated body,
        // {"paid":{"amt":5}}.
        assertEquals("0", global("ok"));
        assertEquals("{\"paid\":{\"amt\":5}}", peer.get());
    }

    /** 7-byte UID records as a GCBL reply carries them (o.ApiClient inflates them for PendingResultUtil). */
    private static byte[] uids(String hex) {
        // The leading "1" keeps leading zero nibbles and keeps BigInteger from adding a sign byte:
        // "1"+"04A1B2C3D4E5F6" gives the bytes 01 04 A1 B2 C3 D4 E5 F6, and the range from 1 to
        // 14/2+1 = 8 keeps the last seven. The hex string must have an even length.
        return java.util.Arrays.copyOfRange(new java.math.BigInteger("1" + hex, 16).toByteArray(), 1, hex.length() / 2 + 1);
    }

    @Test
    public void blacklistAndDeviceFacts() throws Exception {
        // Creates the blacklist file that the later add and remove calls write.
        PendingResultUtil.create(activity, "blacklist.txt");
        // Two 7-byte records in one call, at index 0.
        PendingResultUtil.addEntries(uids("04A1B2C3D4E5F6" + "04C3D4E5F60718"), 0);
        // a full list for an index behind the stored list's size is refused; removals are applied
        PendingResultUtil.addEntries(uids("0499AABBCCDDEE"), 1);
        PendingResultUtil.removeEntries(uids("04A1B2C3D4E5F6"));
        // The script checks the kept, the refused and the removed tag, then calls with no tag,
        // which returns -1 and a message as two values.
        assertEquals(0, L.LdoString("hit = xip_isThisTagBlacklisted('04C3D4E5F60718')\nmiss = xip_isThisTagBlacklisted('0499AABBCCDDEE')\n"
                + "gone = xip_isThisTagBlacklisted('04A1B2C3D4E5F6')\n"
                + "bad, why = xip_isThisTagBlacklisted()\nsha = xip_encrypt_sha('abc')\nnow = xal_xms_timeStamp()\n"
                + "xal_xms_setIMSInum('404451234')\nxip_launchUrl('https://shop.test/offers')\nnourl, urlwhy = xip_launchUrl()"));
        assertEquals("404451234", new AppPreferences(activity).prefs.getString("imsi", ""));
        // xip_launchUrl starts an activity with the URL as its data.
        assertEquals("https://shop.test/offers", org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        assertEquals("1", global("hit"));
        assertEquals("0", global("miss"));
        assertEquals("0", global("gone"));
        assertEquals("-1", global("bad"));
        assertEquals("xip_isThisTagBlacklisted: tag id missing", global("why"));
        assertEquals("xip_launchUrl: argument missing or not usable", global("urlwhy"));
        // The standard SHA-256 test digest of 'abc', as lowercase hex.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", global("sha"));
        // xal_xms_timeStamp returns seconds, which must be within 5 s of the JVM clock.
        assertTrue(Math.abs(Long.parseLong(global("now")) - System.currentTimeMillis() / 1000) < 5);
    }
}
