package render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import o.DashboardActivity;
import o.PosApplication;
import o.RegistrationState;
import o.XlaSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * P14: an XLA screen that the script shows is built by the screen builder into the host (its
 * title, label, input field and soft key), and the soft key hands the typed text to the script
 * function that the screen's actions name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class XlaScreenBuilderTest {

    private static void views(View view, List<View> out) {
        if (view.isShown() && (view instanceof TextView)) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aFormScreenShowsItsWidgetsAndPassesTheInputToTheScript() throws Exception {
        RegistrationState.firstRun = true;
        PosApplication.setXlaStarted(false);
        common.XipPosApplication app = ApplicationProvider.getApplicationContext();
        File dir = new File(app.getFilesDir(), "xlas");
        dir.mkdirs();
        String script = "function main() DisplayScreenFromRes(\"Form\") end\n"
                + "function submit(v) SetSessionValue('typed', v) end\n";
        String xla = "[XLAmeta] size=0 Buff=<XLAmeta><entry><mainScript>main</mainScript></entry>"
                + "<device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n"
                + "[strings] size=0 Buff=<strings/>\n"
                + "[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script
                + "[Form] screenType=1 size=0 Buff=<screen><screenName name=\"Form\"/><screenType id=\"1\"/>"
                + "<widget name=\"title\" text=\"Top up\"/><widget name=\"input\" hint=\"Amount\"/>"
                + "<widget name=\"brsk\" text=\"Send\"/><actions key_brsk=\"submit\"/></screen>\n[CRC] Buff=0\n";
        Files.write(new File(dir, "Form.xla").toPath(), xla.getBytes(StandardCharsets.UTF_8));

        DashboardActivity host = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class).putExtra("xla", "Form")).setup().get();
        ShadowLooper.idleMainLooper();

        List<View> shown = new ArrayList<>();
        views(host.getWindow().getDecorView(), shown);
        List<String> texts = new ArrayList<>();
        EditText input = null;
        View send = null;
        for (View view : shown) {
            texts.add(((TextView) view).getText() + "/" + ((TextView) view).getHint());
            if (view instanceof EditText) input = (EditText) view;
            if ("Send".contentEquals(((TextView) view).getText())) send = view;
        }
        assertTrue(texts.toString(), texts.contains("Top up/null") && input != null && send != null);
        assertEquals("Amount", input.getHint().toString());

        input.setText("125");
        send.performClick();
        for (int i = 0; i < 100 && !"125".equals(XlaSession.sessionValues.get("typed")); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("125", XlaSession.sessionValues.get("typed"));
    }
}
