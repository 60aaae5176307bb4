/*
 * Builds a two-item drawer menu, Sales with one sub-XLA and a native Settings entry, and checks
 * MenuAdapter in the expanded mode "3". The first test passes the mode to the constructor, with a
 * null sub list on Settings, and expects three rows. The second builds the adapter without a mode,
 * switches it to "3" through refresh with its own menuItems and an empty sub list on Settings,
 * then reads the name shown in the row at index 2.
 */
package o;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;
import com.solsafen.xippos.uirenderer.uiset.MenuDetails;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The drawer's menu adapter in its expanded mode ("3"): each item followed by its sub-XLAs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class MenuAdapterTest {

    /** An XLA with one sub-XLA, then a native entry (as MenuRegistry builds it, without a sub list). */
    private static List<MenuDetails> items(List<Xla> nativeSubs) {
        Xla topup = new Xla();
        topup.setName("Topup");
        MenuDetails sales = new MenuDetails();
        sales.setMenuItemName("Sales");
        // List.of returns an immutable list, so it is copied into an ArrayList before being handed
        // on.
        sales.setSubCategoryList(new ArrayList<>(List.of(topup)));
        MenuDetails settings = new MenuDetails();
        settings.setMenuItemName("Settings");
        settings.setNative(true);
        settings.setSubCategoryList(nativeSubs);
        return new ArrayList<>(List.of(sales, settings));
    }

    @Test
    public void anExpandedMenuListsEachItemAndItsSubItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuAdapter adapter = new MenuAdapter("3", activity, R.layout.list_view_item_row, R.layout.drawer_layout_category, items(null));
        // Sales, its sub-item Topup and Settings make three rows; the null sub list on Settings
        // adds no row.
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void aNativeItemOfAnExpandedMenuShowsItsOwnName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuAdapter adapter = new MenuAdapter(activity, R.layout.list_view_item_row, R.layout.drawer_layout_category, items(new ArrayList<>()));
        adapter.refresh("3", activity, R.layout.list_view_item_row, R.layout.drawer_layout_category, adapter.menuItems);
        // Index 2 is Settings, after Sales at 0 and Topup at 1, because the empty sub list on
        // Settings adds no row.
        TextView name = adapter.getView(2, null, new LinearLayout(activity)).findViewById(R.id.textViewName);
        assertEquals("Settings", name.getText().toString());
    }
}
