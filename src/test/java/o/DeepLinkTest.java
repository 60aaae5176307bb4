/*
 * Drives a deep link through the activities under Robolectric. The payload is built as
 * caret-separated fields, Base64-encoded, and placed in the data query parameter of a VIEW intent
 * aimed at DashboardActivity. In the valid case, the test writes an XLA file whose onLink function
 * stores its argument as a session value. It then follows the started intents from
 * DashboardActivity to LaunchActivity to the host and waits for that value. In the expired case,
 * it only reads the latest alert dialog's message. Both cases depend on the device id saved in
 * setUp matching the link's first field.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * P12: a deep link (data= "deviceId^expiry^-^xla^method^param") is handed to the launcher, which opens the XLA
 * host on the link's XLA function when it is for this device and not expired; an expired link is refused (the
 * host that shows why is resumed without an engine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class DeepLinkTest {

    @Before
    public void setUp() {
        // Saves the device id under plainID with commit(), so it is written before any activity is
        // built; every link from link() carries this same id as its first field.
        new AppPreferences(ApplicationProvider.getApplicationContext()).prefs.edit().putString("plainID", "DEV12345").commit();
    }

    private static Intent link(long expiry) {
        // The expiry is in seconds since the epoch, the same unit as currentTimeMillis()/1000 in
        // the tests. URL_SAFE, NO_WRAP and NO_PADDING keep '+', '/', '=' and newlines out of the
        // encoded text, so it needs no escaping in the query.
        String payload = Base64.encodeToString(("DEV12345^" + expiry + "^-^Pay^onLink^42").getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pos.example/link?data=" + payload));
        intent.setClass(ApplicationProvider.getApplicationContext(), DashboardActivity.class);
        return intent;
    }

    @Test
    public void validLinkOpensTheLinkedXlaFunction() throws Exception {
        String script = "function main() end\nfunction onLink(p) SetSessionValue('link', p) end\n";
        java.io.File dir = new java.io.File(ApplicationProvider.getApplicationContext().getFilesDir(), "xlas");
        dir.mkdirs();
        java.nio.file.Files.write(new java.io.File(dir, "Pay.xla").toPath(), ("[XLAmeta] size=0 Buff=<XLAmeta><entry>"
                + "<mainScript>main</mainScript></entry><device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n"
                + "[strings] size=0 Buff=<strings/>\n[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script
                + "[Main] screenType=1 size=0 Buff=<screen><screenName name=\"Main\"/></screen>\n[CRC] Buff=0\n").getBytes(StandardCharsets.UTF_8));
        XlaSession.sessionValues.clear();
        // Expiry is now plus 3600 seconds, one hour ahead. This first DashboardActivity is
        // expected to start another activity and finish.
        DashboardActivity link = Robolectric.buildActivity(DashboardActivity.class, link(System.currentTimeMillis() / 1000 + 3600)).setup().get();
        assertTrue(link.isFinishing());

        Intent launch = Shadows.shadowOf(link).getNextStartedActivity();
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        Intent host = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals("Pay", host.getStringExtra("xla"));
        Robolectric.buildActivity(DashboardActivity.class, host).setup();
        // The session value can appear later, so the loop idles the main looper every 10 ms for at
        // most 300 rounds, about 3 seconds, until onLink has stored its parameter.
        for (int i = 0; i < 300 && XlaSession.sessionValues.get("link") == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("42", XlaSession.sessionValues.get("link"));
    }

    @Test
    public void expiredLinkIsRefused() {
        // Expiry is now minus 3600 seconds. No started intent is followed here, because the
        // refusal is read from the alert dialog.
        Robolectric.buildActivity(DashboardActivity.class, link(System.currentTimeMillis() / 1000 - 3600)).setup();

        assertEquals("The link has been expired",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
