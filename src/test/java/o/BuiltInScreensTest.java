/*
 * Checks how built-in screen names map to activities and how a menu is filtered by the multi-user
 * flag. Two helpers build named widgets and read back the names that a filtered array keeps. The
 * same four-widget menu is filtered twice, with a different muactflag value stored in the
 * activity's preferences each time.
 */
package o;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget;
import com.solsafen.xippos.modules.user_management.activity.AllUsersActivity;

import common.WidgetRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * P10: the built-in screens a menu can list come from the native-widget asset the POS loads at
 * start; which user-management screens a menu shows depends on the multi-user flag (muactflag).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class BuiltInScreensTest {

    private static NativeWidget widget(String name) {
        NativeWidget widget = new NativeWidget();
        widget.setName(name);
        return widget;
    }

    private static String[] names(NativeWidget[] widgets) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (NativeWidget widget : widgets) {
            // Null entries are skipped, so entries the filter leaves null are not counted as
            // names.
            if (widget != null) {
                names.add(widget.getName());
            }
        }
        return names.toArray(new String[0]);
    }

    @Test
    public void widgetsOpenTheirScreensAndFollowTheMultiUserFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(AllUsersActivity.class, WidgetRegistry.classFor("allusers"));
        assertEquals("true", WidgetRegistry.getParams("myprofile").get("ownData"));

        CompiledXLA xla = new CompiledXLA();
        xla.setXlaName("Menu");
        NativeWidget[] menu = {widget("allusers"), widget("upgrademu"), widget("changePassword"), widget("about")};
        AppPreferences settings = new AppPreferences(activity);

        // commit, not apply, writes the flag before filterWidgets reads it. With "1", allusers and
        // changePassword drop out and upgrademu stays; with "2", upgrademu and changePassword drop
        // out and allusers stays; about stays in both.
        settings.prefs.edit().putString("muactflag", "1").commit();
        assertArrayEquals(new String[]{"upgrademu", "about"}, names(WidgetRegistry.filterWidgets(activity, menu, xla)));

        settings.prefs.edit().putString("muactflag", "2").commit();
        assertArrayEquals(new String[]{"allusers", "about"}, names(WidgetRegistry.filterWidgets(activity, menu, xla)));
    }
}
