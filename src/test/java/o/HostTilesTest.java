/*
 * Robolectric tests of a DashboardActivity host whose home screen names a drawer XLA and a grid of
 * tiles, run for a user whose level permits only Users.xla. setUp writes three XLAs and the user
 * profile, and host() starts a fresh host on the home screen each time it is called. The tests
 * read the visible grid texts, tap a tile and check the activity it starts, and open the drawer.
 * The drawer test then polls until the drawer's list shows the permitted XLA, taps that row, and
 * expects the same activity as the tile.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ApplicationProvider;

import com.solsafen.xippos.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * P8/P15: the screen host's home tiles follow the logged-in user's level (the XLAs its group permits), and a tile's
 * XLA, the second one in the host, runs its script with the host's functions; the drawer is filled by the drawer XLA
 * that the home screen names (style "drawer"): opening it runs that XLA's dashboard script, whose menu screen
 * (type 6) lists the XLAs the level permits, and an XLA of the drawer opens as a tile's does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class HostTilesTest {

    /**
     * Set in setUp before any XLA is written, because writeXla takes the files directory from it.
     */
    private common.XipPosApplication app;

    /**
     * The short form uses main as the only entry script. The long form takes the raw entry XML,
     * for an XLA that also names a dashboard script.
     */
    private void writeXla(String name, String script, String screens) throws Exception {
        writeXla(name, "<mainScript>main</mainScript>", script, screens);
    }

    private void writeXla(String name, String entry, String script, String screens) throws Exception {
        File dir = new File(app.getFilesDir(), "xlas");
        dir.mkdirs();
        // Unlike HomeScreenTest's files, the metadata here also carries a script directCall value
        // of false.
        String xla = "[XLAmeta] size=0 Buff=<XLAmeta><entry>" + entry + "</entry><script><directCall value=\"false\"/></script>"
                + "<device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n"
                + "[strings] size=0 Buff=<strings/>\n"
                + "[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script + screens + "[CRC] Buff=0\n";
        Files.write(new File(dir, name + ".xla").toPath(), xla.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Collects the text of each shown TextView, depth first, skipping hidden ones and never
     * descending into a TextView.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        RegistrationState.firstRun = true;
        PosApplication.setXlaStarted(false);
        app = ApplicationProvider.getApplicationContext();
        app.icons = new HashMap<>();
        app.userProfile = new core.UserProfile();
        app.userProfile.userName = "admin";
        // The permitted map is keyed by XLA file name and holds only Users.xla. This removes
        // Refund from both the grid and the drawer list in the tests below.
        app.userProfile.permittedXlas = new HashMap<>();
        app.userProfile.permittedXlas.put("Users.xla", "Users.xla");
        // Menu.xla appears with style "drawer" outside the grid, so it is expected in the drawer
        // rather than as a tile.
        writeXla("MerchantHomeScreens", "function main() DisplayScreenFromRes(\"Home\") end\n",
                "[Home] screenType=4 size=0 Buff=<screen><screenName name=\"Home\"/><screenType id=\"4\"/>"
                + "<home><group><nativeWidget name=\"temp_filler\"/><xla name=\"Menu.xla\" style=\"drawer\"/><group layout=\"grid\" maxcol=\"3\" maxrow=\"2\">"
                + "<xla name=\"Users.xla\"/><xla name=\"Refund.xla\"/></group></group></home></screen>\n");
        // Users' script opens common.CreateUserSuccessActivity, and both the tile test and the
        // drawer test expect that activity.
        writeXla("Users", "function main() DisplayNativeScreen(\"common.CreateUserSuccessActivity\") end\n", "");
        // Menu names main as both its main and dashboard script. Its type-1 Drawer screen carries
        // addon "Menu", and the type-6 Menu screen lists Users and Refund under category Apps.
        writeXla("Menu", "<mainScript>main</mainScript><dashboardScript>main</dashboardScript>",
                "function main() DisplayScreenFromRes(\"Drawer\") end\n",
                "[Drawer] screenType=1 size=0 Buff=<screen addon=\"Menu\"><screenName name=\"Drawer\"/><screenType id=\"1\"/>"
                + "<widget name=\"label\" text=\"Ada Min\"/></screen>\n"
                + "[Menu] screenType=6 size=0 Buff=<screen><screenName name=\"Menu\"/><screenType id=\"6\"/>"
                + "<category id=\"1\" text=\"Apps\" extra2=\"list\"/><xla name=\"Users.xla\" cid=\"1\"/><xla name=\"Refund.xla\" cid=\"1\"/>"
                + "<menu><group><category id=\"1\"/><nativeWidget name=\"temp_filler\"/></group></menu></screen>\n");
    }

    /**
     * Each call builds and sets up a new host, then idles the main looper so the home screen is
     * rendered before it is returned.
     */
    private DashboardActivity host() {
        DashboardActivity host = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class).putExtra("xla", "MerchantHomeScreens")).setup().get();
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void onlyTheTilesOfTheUsersLevelAreShown() {
        List<String> shown = new ArrayList<>();
        texts(host().findViewById(R.id.fragment_grid), shown);
        assertTrue(shown.toString(), shown.contains("Users"));
        assertFalse(shown.toString(), shown.contains("Refund"));
    }

    @Test
    public void aTilesXlaRunsItsScriptWithTheHostFunctions() {
        DashboardActivity host = host();
        // Users is the only permitted tile, so it sits at position 0.
        host.onItemClick(0);
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(common.CreateUserSuccessActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void openingTheDrawerFillsItWithThePermittedXlas() throws Exception {
        DashboardActivity host = host();
        ((DrawerLayout) host.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        List<String> shown = new ArrayList<>();
        // The loop polls up to 50 times, sleeping 100 ms in real time between looper idles, so
        // about 5 seconds. It stops once "Users.xla" is shown, and otherwise the assertions below
        // fail with the texts that were found.
        for (int i = 0; i < 50 && !shown.contains("Users.xla"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            shown.clear();
            texts(host.findViewById(R.id.drawer_layout), shown);
        }
        assertTrue(shown.toString(), shown.contains("Users.xla"));
        assertFalse(shown.toString(), shown.contains("Refund.xla"));

        android.widget.ListView list = host.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            List<String> rowTexts = new ArrayList<>();
            texts(row, rowTexts);
            if (rowTexts.contains("Users.xla")) {
                // Child indexes count only the rows on screen, so the first visible position is
                // added to get the adapter position the click needs.
                list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(common.CreateUserSuccessActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
