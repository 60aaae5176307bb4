package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XlaSession.sessionValues.clear();
        // One process registers the host functions once (RegistrationState); each test is a fresh start.
        RegistrationState.firstRun = true;
        PosApplication.setXlaStarted(false);
        addConcreteTypeInternal.xlaCache.clear();
    }

    /** The file layout ZenvoRio reads: meta, strings, [LUAScript] (size = script length + 5), a screen, [CRC]. */
    private void writeXla(String name, String script) throws Exception {
        String xla = "[XLAmeta] size=0 Buff=<XLAmeta><entry><mainScript>main</mainScript></entry>"
                + "<device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n"
                + "[strings] size=0 Buff=<strings><language><EN><str key=\"title\" value=\"Hello\"/></EN></language></strings>\n"
                + "[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script
                + "[Main] screenType=1 size=0 Buff=<screen><screenName name=\"Main\"/></screen>\n"
                + "[CRC] Buff=0\n";
        File dir = new File(activity.getFilesDir(), "xlas");
        dir.mkdirs();
        Files.write(new File(dir, name + ".xla").toPath(), xla.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void startXlaParsesTheFileAndRunsItsMainScript() throws Exception {
        writeXla("Pay", "function main() SetSessionValue(\"greeting\", \"hi \" .. GetSessionValue(\"who\")) end\n");
        XlaSession.sessionValues.put("who", "there");

        AppManager session = new AppManager(activity, null, null, null, "", false, "", "", false);
        session.startXla("Pay", "", "");

        assertNotNull(session.getXla("Pay"));
        assertEquals("Pay", XlaSession.currentXlaName);
        assertEquals("hi there", XlaSession.sessionValues.get("greeting"));
    }

    @Test
    public void aLuaErrorIsReportedThroughTheHost() throws Exception {
        writeXla("Broken", "function main() error(\"boom\") end\n");

        AppManager session = new AppManager(activity, null, null, null, "", false, "", "", false);
        session.startXla("Broken", "", "");

        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            reported |= item.type == Log.ERROR && item.msg.startsWith("LuaBridge") && item.msg.contains("boom");
        }
        assertTrue(reported);
    }
}
