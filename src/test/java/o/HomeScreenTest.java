/*
 * Robolectric tests of how DashboardActivity renders XLA home screens. writeXla puts XLA files
 * into the app's files/xlas directory, and texts gathers the visible TextView strings from a view
 * tree. Most tests start a DashboardActivity on one of those files, idle the main looper so queued
 * rendering runs, and then check the home grid, the menu and home extras of activities it starts,
 * or what a tile tap shows. Static flags such as RegistrationState.firstRun and the XLA-started
 * flag live across tests in the process, so the tests that need a first run reset them first. The
 * last test checks that GridAdapter sizes each cell from its parent's height and its column count.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.solsafen.xippos.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * P8/P14: a home screen (screen type 4) that an XLA's script shows is rendered as the XLA screen
 * builder does: its menus go through MenuRegistry into the screen host's home grid, and a tile
 * opens its XLA, whose screen shows in place of the grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class HomeScreenTest {

    /**
     * Assembles an XLA as a series of bracketed sections: metadata with main as the entry script,
     * an empty strings table, the script with a size line of its length plus 5, the caller's
     * screen sections, and a closing CRC section.
     */
    private static void writeXla(File dir, String name, String script, String screens) throws Exception {
        String xla = "[XLAmeta] size=0 Buff=<XLAmeta><entry><mainScript>main</mainScript></entry>"
                + "<device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n"
                + "[strings] size=0 Buff=<strings/>\n"
                + "[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script
                + screens + "[CRC] Buff=0\n";
        // With no open options, Files.write creates or truncates the file, so a name written again
        // replaces the earlier XLA.
        Files.write(new File(dir, name + ".xla").toPath(), xla.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Walks the tree depth first and keeps the text of each TextView that isShown, which requires
     * it and all its ancestors to be visible and attached. Hidden text is therefore skipped, and a
     * TextView's children are never visited.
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

    @Test
    public void aHomeScreenFillsTheGridAndATileOpensItsXla() throws Exception {
        // These static flags outlive a single test, so this test sets them for a first run before
        // building the host.
        RegistrationState.firstRun = true;
        PosApplication.setXlaStarted(false);
        common.XipPosApplication app = ApplicationProvider.getApplicationContext();
        app.icons = new java.util.HashMap<>();
        File dir = new File(app.getFilesDir(), "xlas");
        dir.mkdirs();
        // A type-4 home screen with a 3x2 grid of two tiles. Only Sales gets a file, yet both
        // "Sales" and "Refund" must appear, so tiles are labelled from their names without ".xla"
        // and without opening their XLAs.
        writeXla(dir, "MerchantHomeScreens", "function main() DisplayScreenFromRes(\"Home\") end\n",
                "[Home] screenType=4 size=0 Buff=<screen><screenName name=\"Home\"/><screenType id=\"4\"/>"
                + "<home><group><nativeWidget name=\"temp_filler\"/><group layout=\"grid\" maxcol=\"3\" maxrow=\"2\">"
                + "<xla name=\"Sales.xla\"/><xla name=\"Refund.xla\"/></group></group></home></screen>\n");
        writeXla(dir, "Sales", "function main() DisplayScreenFromRes(\"Pay\") end\n",
                "[Pay] screenType=1 size=0 Buff=<screen><screenName name=\"Pay\"/><screenType id=\"1\"/>"
                + "<widget name=\"label\" text=\"Card or cash\"/></screen>\n");

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DashboardActivity.class)
                .putExtra("xla", "MerchantHomeScreens");
        DashboardActivity host = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // Runs the tasks posted to the main thread, so rendering that the script queued is
        // finished before the views are read.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, host.findViewById(R.id.menu_home_layout).getVisibility());
        List<String> shown = new ArrayList<>();
        texts(host.findViewById(R.id.fragment_grid), shown);
        assertTrue(shown.toString(), shown.contains("Sales") && shown.contains("Refund"));

        // Position 0 is Sales, the first xla in the grid's order.
        host.onItemClick(0);
        ShadowLooper.idleMainLooper();
        assertEquals("Sales", host.getXlaEngine().getXlaName());
        assertTrue(host.getXlaEngine().getXla("Sales") != null);
        shown.clear();
        // The whole window is searched, so the Pay label must be visible and the Refund tile must
        // be hidden or removed.
        texts(host.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("Card or cash") && !shown.contains("Refund"));
        // ViewStateUpdater put the tile's screen into the host's scroll view.
        List<String> inScroll = new ArrayList<>();
        texts(host.findViewById(R.id.scrollView), inScroll);
        assertTrue(inScroll.toString(), inScroll.contains("Card or cash"));
    }

    /**
     * A second host asked for a different XLA must run that XLA, not keep the one the first host
     * started. This test does not reset the first-run flags.
     */
    @Test
    public void aLaterHostAskedForAnXlaStartsIt() throws Exception {
        common.XipPosApplication app = ApplicationProvider.getApplicationContext();
        File dir = new File(app.getFilesDir(), "xlas");
        dir.mkdirs();
        // ActivateDev has an empty main and no screens, so the first host shows nothing of its
        // own.
        writeXla(dir, "ActivateDev", "function main() end\n", "");
        writeXla(dir, "MerchantHomeScreens", "function main() DisplayScreenFromRes(\"Home\") end\n",
                "[Home] screenType=4 size=0 Buff=<screen><screenName name=\"Home\"/><screenType id=\"4\"/>"
                + "<home><group><nativeWidget name=\"temp_filler\"/><group layout=\"grid\" maxcol=\"3\" maxrow=\"2\">"
                + "<xla name=\"Sales.xla\"/></group></group></home></screen>\n");
        Robolectric.buildActivity(DashboardActivity.class, new Intent(app, DashboardActivity.class).putExtra("xla", "ActivateDev")).setup();
        ShadowLooper.idleMainLooper();

        DashboardActivity host = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class).putExtra("xla", "MerchantHomeScreens")).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("MerchantHomeScreens", host.getXlaEngine().getXlaName());
        List<String> shown = new ArrayList<>();
        texts(host.findViewById(R.id.fragment_grid), shown);
        assertTrue(shown.toString(), shown.contains("Sales"));
    }

    /** A home screen with its drawer menu (a category with its XLAs) and a grid of tiles. */
    private static String homeScreen(String type, String tiles) {
        // Category 1 ("Apps", list style) groups Sales and Topup for the menu section. The home
        // group holds a filler and a 3x2 grid with the caller's tiles, and the menu group refers
        // back to category 1.
        return "[Home] screenType=" + type + " size=0 Buff=<screen><screenName name=\"Home\"/><screenType id=\"" + type + "\"/>"
                + "<category id=\"1\" text=\"Apps\" extra2=\"list\"/><xla name=\"Sales.xla\" cid=\"1\"/><xla name=\"Topup.xla\" cid=\"1\"/>"
                + "<home><group><nativeWidget name=\"temp_filler\"/><group layout=\"grid\" maxcol=\"3\" maxrow=\"2\">" + tiles
                + "</group></group></home><menu><group><category id=\"1\"/><nativeWidget name=\"temp_filler\"/></group></menu></screen>\n";
    }

    @Test
    public void theMerchantDashboardOpenedLaterShowsTheHomeScreensMenus() throws Exception {
        RegistrationState.firstRun = true;
        PosApplication.setXlaStarted(false);
        common.XipPosApplication app = ApplicationProvider.getApplicationContext();
        app.labels = new java.util.HashMap<>();
        File dir = new File(app.getFilesDir(), "xlas");
        dir.mkdirs();
        writeXla(dir, "ShopHomeScreens", "function main() DisplayScreenFromRes(\"Home\") end\n",
                homeScreen("4", "<xla name=\"Sales.xla\"/><xla name=\"Refund.xla\"/>"));
        Robolectric.buildActivity(DashboardActivity.class, new Intent(app, DashboardActivity.class)
                .putExtra("xla", "ShopHomeScreens")).setup();
        ShadowLooper.idleMainLooper();

        // as a script's DisplayNativeScreen opens it, without extras
        com.solsafen.xippos.uirenderer.dashboard.DashboardActivity dashboard = Robolectric.buildActivity(
                com.solsafen.xippos.uirenderer.dashboard.DashboardActivity.class).setup().get();

        // The dashboard is built without extras, yet it shows the home tiles of the screen the
        // earlier host rendered, in grid order.
        assertEquals("Sales", ((TextView) dashboard.findViewById(R.id.txt_1)).getText().toString());
        assertEquals("Refund", ((TextView) dashboard.findViewById(R.id.txt_2)).getText().toString());
        // the menu its drawer takes the items from that are not home items
        List<String> menu = new ArrayList<>();
        // The extra must be a List whose items are MenuDetails, or the casts fail the test. The
        // expected order is the category name followed by its XLAs.
        for (Object item : (List<?>) dashboard.getIntent().getSerializableExtra("menu_key")) {
            menu.add(((com.solsafen.xippos.uirenderer.uiset.MenuDetails) item).getMenuItemName());
        }
        assertEquals(List.of("Apps", "Sales.xla", "Topup.xla"), menu);
    }

    @Test
    public void anInnerHomeScreenOpensTheInnerGridWithItsTiles() throws Exception {
        RegistrationState.firstRun = true;
        PosApplication.setXlaStarted(false);
        common.XipPosApplication app = ApplicationProvider.getApplicationContext();
        File dir = new File(app.getFilesDir(), "xlas");
        dir.mkdirs();
        writeXla(dir, "Services", "function main() DisplayScreenFromRes(\"Home\") end\n",
                homeScreen("5", "<xla name=\"Topup.xla\"/><xla name=\"temp_filler\"/><xla name=\"Bills.xla\"/>"));

        // Type 5 makes the host start InnerHomeScreens instead of filling its own grid.
        DashboardActivity host = Robolectric.buildActivity(DashboardActivity.class, new Intent(app, DashboardActivity.class)
                .putExtra("xla", "Services")).setup().get();
        ShadowLooper.idleMainLooper();

        // getNextStartedActivity returns the oldest started intent not yet taken, and it is null
        // if none was started.
        Intent inner = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(com.solsafen.xippos.uirenderer.dashboard.InnerHomeScreens.class.getName(), inner.getComponent().getClassName());
        List<String> tiles = new ArrayList<>();
        for (Object tile : (List<?>) inner.getSerializableExtra("home_key")) {
            tiles.add(((com.solsafen.xippos.uirenderer.uiset.MenuDetails) tile).getMenuItemName());
        }
        // The temp_filler entry between the two tiles is left out of the tiles passed on.
        assertEquals(List.of("Topup.xla", "Bills.xla"), tiles);
    }

    /** The host a home grid hands its taps to. */
    private static final class TileHost extends android.content.ContextWrapper implements GridAdapter.OnItemClickListener {
        TileHost(android.content.Context base) {
            super(base);
        }

        @Override
        public void onItemClick(int i) {
        }
    }

    @Test
    public void eachHomeGridSplitsItsParentsHeightByItsOwnColumns() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView parent = new androidx.recyclerview.widget.RecyclerView(activity);
        // Without a layout manager the RecyclerView is not laid out. Setting it as content and
        // idling gives it a measured height before the adapters read it.
        parent.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(activity, 1));
        activity.setContentView(parent);
        ShadowLooper.idleMainLooper();
        for (int columns : new int[]{4, 3}) {
            // A fresh adapter with no items is made for each column count, and only its
            // view-holder creation for view type 0 is used.
            View cell = new GridAdapter(new TileHost(activity), columns, new ArrayList<>()).onCreateViewHolder(parent, 0).itemView;
            ShadowLooper.idleMainLooper();
            // Integer division sets the cell height. For example, a parent 600 high gives 150 for
            // 4 columns and 200 for 3.
            assertEquals(parent.getMeasuredHeight() / columns, cell.getLayoutParams().height);
        }
    }
}
