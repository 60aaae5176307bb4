/*
 * Calls the reply handlers of `PendingResultUtil$ResultConverter` directly, with a plain
 * `Activity` as its screen. A DAPP reply whose checksum is one bit off must leave no Home.xla and
 * show the "update failed" message. A GAPP reply with an empty package list must show the "update
 * complete" message. Each test idles the main looper before checking the latest alert dialog.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * P17: a screen package (DAPP reply) whose checksum does not match its content is refused: nothing
 * is written to xlas/ and the update's failure dialog offers a retry. A package list (GAPP reply) with
 * nothing to fetch ends the update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class ScreenPackageUpdateTest {

    @Test
    public void packageWithWrongChecksumIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PendingResultUtil$ResultConverter update = new PendingResultUtil$ResultConverter();
        update.activity = activity;

        String body = "[XLAmeta] size=0 Buff=<XLAmeta/>\n";
        // XORs every byte of the body into one char, and flips its lowest bit below. If the bytes
        // XOR to 0x41, the CRC carries 0x40, so it always differs from the body's XOR by exactly
        // one bit.
        char xor = 0;
        for (byte b : body.getBytes(StandardCharsets.UTF_8)) {
            xor ^= b;
        }
        // The wrong value is Base64-encoded without line breaks, as the "[CRC] Buff=" field of the
        // XLA.
        String wrongCrc = Base64.encodeToString(String.valueOf((char) (xor ^ 1)).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        String xla = body + "[CRC] Buff=" + wrongCrc;
        Map<Object, Object> reply = new HashMap<>();
        reply.put("xla", "Home");
        reply.put("xver", "2");
        reply.put("xpkg", "pos");
        // The whole XLA, body and CRC line, travels Base64-encoded under "xdt"; "xla" names the
        // file that would be written.
        reply.put("xdt", Base64.encodeToString(xla.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));

        // The second argument carries "DAPP" before the "|".
        update.wsKeyValueResponse(reply, "DAPP|1");
        // Runs whatever the handler posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();

        // The checked path is files/xlas/Home.xla, named from the reply's "xla" value.
        assertFalse(new File(activity.getFilesDir(), "xlas/Home.xla").exists());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(com.solsafen.xippos.R.string.update_failed),
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void emptyPackageListEndsTheUpdate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PendingResultUtil$ResultConverter update = new PendingResultUtil$ResultConverter();
        update.activity = activity;
        // `currentTxn` is a private static field, set through reflection on a null instance to
        // "GAPP" before the reply arrives.
        java.lang.reflect.Field txn = PendingResultUtil$ResultConverter.class.getDeclaredField("currentTxn");
        txn.setAccessible(true);
        txn.set(null, "GAPP");
        XmsResponse reply = new XmsResponse();
        reply.data = new HashMap<>();
        // The status "0000|Packages" and an empty "xlai" array leave nothing to fetch.
        reply.data.put("sc", "0000|Packages");
        reply.data.put("xlai", new XlaEntry[0]);

        update.wsResponse(reply, "GAPP|1");
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(com.solsafen.xippos.R.string.update_complete),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
