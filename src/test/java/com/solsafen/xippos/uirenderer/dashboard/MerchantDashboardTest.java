/*
 * Four Robolectric tests of the merchant dashboard, each seeding the shared application object
 * before the activity is built. The first passes home and drawer lists as intent extras and checks
 * that permissions filter the grid, that labels set the tile text, and that a tile tap and a
 * drawer click each start the expected activity. The others cover logout with no user set, a
 * factory reset queued in preferences that runs during setup, and an XLA marked as active content
 * whose dashboard script runs and writes a session value.
 */
package com.solsafen.xippos.uirenderer.dashboard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.user_management.activity.AllUsersActivity;
import com.solsafen.xippos.uirenderer.uiset.MenuDetails;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * P8: the merchant dashboard shows the home tiles the logged-in user may open, opens a tile's XLA in
 * the screen host, and opens a built-in screen from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class MerchantDashboardTest {

    /**
     * Item and menu name get the same string; the flag marks a built-in screen such as "allusers"
     * rather than an XLA.
     */
    private static MenuDetails item(String name, boolean nativeScreen) {
        MenuDetails details = new MenuDetails();
        details.setMenuItemName(name);
        details.setMenuName(name);
        details.setNative(nativeScreen);
        return details;
    }

    /**
     * Down then up at the same time and point, so the view treats them as one tap.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void tilesFollowTheUsersPermissionsAndOpenTheirScreens() {
        common.XipPosApplication app = ApplicationProvider.getApplicationContext();
        // Every test sets a fresh notification link on the application before building the
        // dashboard.
        app.currentOfferHint = new app.NotificationLink();
        app.labels = new HashMap<>();
        // The label keyed by the name without ".xla" replaces the tile text, so the "Sales.xla"
        // tile reads "Sales today".
        app.labels.put("Sales", "Sales today");
        app.userProfile = new core.UserProfile();
        app.userProfile.userName = "admin";
        app.userProfile.permittedXlas = new HashMap<>();
        // Only Sales.xla is permitted, so Refund.xla gets no tile and grid2 stays GONE.
        app.userProfile.permittedXlas.put("Sales.xla", "Sales.xla");

        ArrayList<MenuDetails> home = new ArrayList<>();
        home.add(item("Sales.xla", false));
        home.add(item("Refund.xla", false));
        // The drawer list copies both home items and adds the native user list; the count of 1
        // below shows that the unpermitted Refund.xla is left out of the drawer as well.
        ArrayList<MenuDetails> menu = new ArrayList<>(home);
        menu.add(item("allusers", true));
        Intent intent = new Intent(app, DashboardActivity.class);
        intent.putExtra("home_key", home);
        intent.putExtra("menu_key", menu);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();

        assertEquals("Sales today", ((TextView) dashboard.findViewById(R.id.txt_1)).getText().toString());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.grid1).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.grid2).getVisibility());

        tap(dashboard.findViewById(R.id.grid1));
        Intent opened = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(o.DashboardActivity.class.getName(), opened.getComponent().getClassName());
        // The host gets the XLA name without its extension.
        assertEquals("Sales", opened.getStringExtra("xla"));

        // The drawer lists what is not on the home grid: here the built-in user list.
        ListView drawer = dashboard.findViewById(R.id.listView);
        assertEquals(1, drawer.getAdapter().getCount());
        // performItemClick fires the list's item listener for position 0 without any touch events.
        Shadows.shadowOf(drawer).performItemClick(0);
        opened = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AllUsersActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void logoutOnADeviceWithoutLoginOpensTheActivationXla() {
        common.XipPosApplication app = ApplicationProvider.getApplicationContext();
        app.currentOfferHint = new app.NotificationLink();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class)).setup().get();

        // No user profile or menu extras are set in this test, and logout then starts the host
        // with the activation XLA.
        dashboard.findViewById(R.id.logout).performClick();

        Intent opened = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(o.DashboardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ActivateDev", opened.getStringExtra("xla"));
    }

    @Test
    public void aPendingFactoryResetRemovesTheScreensOnceTheDeviceIsIdle() throws Exception {
        common.XipPosApplication app = ApplicationProvider.getApplicationContext();
        app.currentOfferHint = new app.NotificationLink();
        // The screens live in an xlas directory under the app's files dir; one empty file is
        // enough to see the reset remove it.
        java.io.File xlas = new java.io.File(app.getFilesDir(), "xlas");
        xlas.mkdirs();
        new java.io.File(xlas, "Sales.xla").createNewFile();
        // A perStatus of "4" with FACTORYRESET queued as an idle task; building the activity is
        // all it takes for the reset to run, as the checks straight after show.
        new o.AppPreferences(app).prefs.edit().putString("perStatus", "4")
                .putString("pending_idle_tasks", "FACTORYRESET").commit();

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class)).setup().get();

        // list() returns null for a missing directory, so a length of 0 means the directory is
        // kept but emptied.
        assertEquals(0, xlas.list().length);
        assertEquals("", new o.AppPreferences(app).prefs.getString("perStatus", ""));
        // the reset that ran is not stored again, so it does not run once more on the next resume
        assertEquals("", new o.AppPreferences(app).prefs.getString("pending_idle_tasks", ""));
        // The dashboard finishes itself once the reset has run.
        assertEquals(true, dashboard.isFinishing());
    }

    @Test
    public void activeContentRunsTheActiveXlasDashboardScript() throws Exception {
        common.XipPosApplication app = ApplicationProvider.getApplicationContext();
        app.currentOfferHint = new app.NotificationLink();
        java.io.File xlas = new java.io.File(app.getFilesDir(), "xlas");
        xlas.mkdirs();
        // The Lua function dash stores "offers" under the session key "active", which the last
        // check reads to see that the script ran.
        String script = "function dash() SetSessionValue(\"active\", \"offers\") end\n";
        // The XLA is written out by hand in sections; its meta names dash as the dashboard script,
        // and the LUAScript size is the script's length plus 5, here 56 + 5 = 61.
        String xla = "[XLAmeta] size=0 Buff=<XLAmeta><entry><mainScript>main</mainScript><dashboardScript>dash"
                + "</dashboardScript></entry><device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n"
                + "[strings] size=0 Buff=<strings/>\n[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script
                + "[Main] screenType=1 size=0 Buff=<screen><screenName name=\"Main\"/></screen>\n[CRC] Buff=0\n";
        // Stored under the same name the Xla object carries below, so the dashboard can find the
        // file.
        java.nio.file.Files.write(new java.io.File(xlas, "Offers.xla").toPath(), xla.getBytes("UTF-8"));
        com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla offers =
                new com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla();
        offers.setName("Offers.xla");
        // Marked as active content and passed as the active_xla extra, so setup runs its dashboard
        // script.
        offers.setActiveContent("true");

        Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class).putExtra("active_xla", offers)).setup();

        // The session values are read straight after setup, with no looper idling, so the script
        // has run by the time setup returns.
        assertEquals("offers", o.XlaSession.sessionValues.get("active"));
    }
}
