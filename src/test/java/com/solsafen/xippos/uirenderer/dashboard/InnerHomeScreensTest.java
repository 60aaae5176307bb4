/*
 * Checks, under Robolectric with the app's own Application, that the inner home grid built from an
 * intent's menu list fills tiles only for XLAs the user profile permits, that tapping a tile
 * starts the screen host with that XLA's name, and that the Home menu item starts the host with
 * the default home XLA. The shared labels and user profile are set on the application before the
 * activity is built, so its setup already sees them.
 */
package com.solsafen.xippos.uirenderer.dashboard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.solsafen.xippos.R;
import com.solsafen.xippos.uirenderer.uiset.MenuDetails;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/**
 * P9: the inner home grid shows only the tiles the user's rights allow, a tile opens its XLA in the
 * screen host, and Home opens the default home XLA.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class InnerHomeScreensTest {

    /**
     * Only the item name is set; the grid and its tiles need nothing more from these entries.
     */
    private static MenuDetails item(String name) {
        MenuDetails details = new MenuDetails();
        details.setMenuItemName(name);
        return details;
    }

    @Test
    public void tilesFollowTheUsersRightsAndOpenTheirScreens() {
        common.XipPosApplication app = ApplicationProvider.getApplicationContext();
        // With no labels the tile shows the item name without its extension, so "Pay.xla" is
        // expected as "Pay" below.
        app.labels = new HashMap<>();
        app.userProfile = new core.UserProfile();
        app.userProfile.userName = "cash1";
        app.userProfile.permittedXlas = new HashMap<>();
        // Only Pay.xla is permitted, so of the two home items Topup.xla gets no tile, which grid2
        // staying GONE confirms.
        app.userProfile.permittedXlas.put("Pay.xla", "Pay.xla");
        ArrayList<MenuDetails> home = new ArrayList<>();
        home.add(item("Pay.xla"));
        home.add(item("Topup.xla"));
        Intent intent = new Intent(app, InnerHomeScreens.class).putExtra("home_key", home);
        InnerHomeScreens screen = Robolectric.buildActivity(InnerHomeScreens.class, intent).setup().get();

        assertEquals("Pay", ((TextView) screen.findViewById(R.id.txt_1)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.grid2).getVisibility());

        View tile = screen.findViewById(R.id.grid1);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time are dispatched to the tile's view as a tap.
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The shadow records the started intent instead of launching it, so its component and
        // extras can be read.
        Intent opened = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(o.DashboardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Pay", opened.getStringExtra("xla"));

        // A fake menu item with the Home id drives the options handler directly, with no inflated
        // menu.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_home));
        assertEquals("AgentMerHomeScreens", Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("xla"));
    }
}
