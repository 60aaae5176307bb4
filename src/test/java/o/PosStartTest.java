/*
 * Writes a minimal "ActivateDev" XLA into the app's files/xlas folder, then builds
 * `LaunchActivity`. The launcher must start `DashboardActivity` with the XLA name as its "xla"
 * extra and finish itself. The dashboard is then built from that very intent. The test checks that
 * its engine took the named XLA, that the Lua script's `main` ran by reading the session value it
 * sets, and that the first "invokeMethod" log entry carries the XLA name.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * P1: the point of sale's launcher opens the XLA screen host on the device activation XLA, and the
 * host starts that XLA's script through its step for it (o.ActivateDevTask, which traces the call).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class PosStartTest {

    @Test
    public void launcherOpensTheActivationXlaInTheScreenHost() throws Exception {
        // Static flags read by the launcher and the host, set before either activity is built.
        RegistrationState.firstRun = true;
        PosApplication.setXlaStarted(false);
        // `main` stores "activation" under "screen", which the host's assertion reads back from
        // `XlaSession`.
        String script = "function main() SetSessionValue(\"screen\", \"activation\") end\n";
        String xla = "[XLAmeta] size=0 Buff=<XLAmeta><entry><mainScript>main</mainScript></entry>"
                + "<device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n"
                + "[strings] size=0 Buff=<strings/>\n"
                + "[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script
                + "[Activate] screenType=1 size=0 Buff=<screen><screenName name=\"Activate\"/></screen>\n"
                + "[CRC] Buff=0\n";
        // Created under the test application's files directory; `mkdirs` leaves an existing folder
        // as it is.
        File dir = new File(androidx.test.core.app.ApplicationProvider.getApplicationContext().getFilesDir(), "xlas");
        dir.mkdirs();
        Files.write(new File(dir, "ActivateDev.xla").toPath(), xla.getBytes(StandardCharsets.UTF_8));
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // Robolectric records started activities instead of starting them; this takes the first
        // intent recorded.
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ActivateDev", next.getStringExtra("xla"));
        assertTrue(launcher.isFinishing());

        // Built from the recorded intent, so the "xla" extra reaches the host unchanged.
        DashboardActivity host = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        assertEquals("ActivateDev", host.getXlaEngine().getXlaName());
        assertEquals("activation", XlaSession.sessionValues.get("screen"));
        // Index 0 requires the XLA's name to be the first message logged under the tag
        // "invokeMethod".
        assertEquals("ActivateDev", org.robolectric.shadows.ShadowLog.getLogsForTag("invokeMethod").get(0).msg);
    }
}
