/*
 * Android list adapter that renders MenuDetails rows as either category headers or menu items,
 * taking rows from one of two lists chosen by the mode string. In mode "3" rows come from
 * expandedItems, a flattened list built by buildExpandedList in which each menu item is followed
 * by rows made from its sub-categories; in any other mode rows come straight from menuItems.
 * getCount and getView both pick the list through mode. Non-native item rows take icons and labels
 * from the XipApp instance's maps, decoding icons from Base64.
 */
package o;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;
import com.solsafen.xippos.uirenderer.uiset.MenuDetails;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends ArrayAdapter<MenuDetails> {
    private Activity activity;
    private int itemLayoutRes;
    private int categoryLayoutRes;
    public List<MenuDetails> menuItems;
    /**
     * Defaults to "2", so the first constructor renders menuItems directly and never builds
     * expandedItems.
     */
    public String mode = "2";
    public List<MenuDetails> expandedItems = new ArrayList<>();
    private XipApp translator;

    public MenuAdapter(Activity activity, int menu_item_layout, int menu_category_layout, List<MenuDetails> menuItems) {
        super(activity, menu_item_layout, menu_category_layout, menuItems);
        this.itemLayoutRes = menu_item_layout;
        this.categoryLayoutRes = menu_category_layout;
        this.activity = activity;
        this.translator = XipApp.getInstance();
        this.menuItems = menuItems;
    }

    /**
     * Unlike the other constructor, marks every item shown and, when str is "3" in any letter
     * case, builds the expanded list before the first draw.
     */
    public MenuAdapter(String str, Activity activity, int menu_item_layout, int menu_category_layout, List<MenuDetails> menuItems) {
        super(activity, menu_item_layout, menu_category_layout, menuItems);
        this.itemLayoutRes = menu_item_layout;
        this.categoryLayoutRes = menu_category_layout;
        this.activity = activity;
        this.translator = XipApp.getInstance();
        this.menuItems = menuItems;
        this.mode = str;
        setAllNeedToShow();
        if (str.equalsIgnoreCase("3")) {
            buildExpandedList();
        }
        boolean z = DebugFlags.enabled;
    }

    /**
     * Swaps in new layouts and items, rebuilds row state from the mode, then notifies the list so
     * it redraws with the new count; items are marked shown only in mode "2" here, unlike the
     * five-argument constructor.
     */
    public final void refresh(String str, Activity activity, int menu_item_layout, int menu_category_layout, List<MenuDetails> menuItems) {
        this.itemLayoutRes = menu_item_layout;
        this.categoryLayoutRes = menu_category_layout;
        this.activity = activity;
        this.translator = XipApp.getInstance();
        this.menuItems = menuItems;
        this.mode = str;
        boolean z = DebugFlags.enabled;
        if (str.equalsIgnoreCase("2")) {
            setAllNeedToShow();
        }
        if (str.equalsIgnoreCase("3")) {
            buildExpandedList();
        }
        notifyDataSetChanged();
    }

    /**
     * Clears expandedItems and refills it so each menu item is directly followed by one new row
     * per sub-category entry; for example, A with two sub-categories and B with none give [A, A1,
     * A2, B] and a count of four. A test on each name picks the parent's branch and the child's
     * category flag.
     */
    private void buildExpandedList() {
        if (this.expandedItems.size() > 0) {
            this.expandedItems.clear();
        }
        for (int i = 0; i < this.menuItems.size(); i++) {
            if (this.menuItems.get(i).getMenuItemName().contains("")) {
                this.expandedItems.add(this.menuItems.get(i));
            } else {
                this.menuItems.get(i).setCategory(true);
                this.menuItems.get(i).setMenuStyle("show");
                this.menuItems.get(i).setNeedToShow(true);
                this.expandedItems.add(this.menuItems.get(i));
            }
            // The null check in the loop condition makes a missing sub-category list act like an
            // empty one.
            for (int i2 = 0; this.menuItems.get(i).getSubCategoryList() != null && i2 < this.menuItems.get(i).getSubCategoryList().size(); i2++) {
                MenuDetails menuDetails = new MenuDetails();
                menuDetails.setNeedToShow(true);
                // Each sub-category entry must be an Xla, or the cast throws ClassCastException.
                menuDetails.setMenuItemName(((Xla) this.menuItems.get(i).getSubCategoryList().get(i2)).getName());
                if (((Xla) this.menuItems.get(i).getSubCategoryList().get(i2)).getName().contains("")) {
                    menuDetails.setCategory(false);
                } else {
                    menuDetails.setCategory(true);
                }
                menuDetails.setNeedToShow(true);
                this.expandedItems.add(menuDetails);
            }
        }
    }

    /**
     * Inflates a new row on every call rather than reusing the passed view, choosing the category
     * layout or the item layout from the row's isCategory flag.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        boolean z = DebugFlags.enabled;
        MenuDetails menuDetails = this.mode.equalsIgnoreCase("3") ? this.expandedItems.get(i) : this.menuItems.get(i);
        String menuStyle = menuDetails.getMenuStyle();
        boolean isCategory = menuDetails.isCategory();
        TextView textView;
        if (isCategory) {
            boolean z2 = DebugFlags.enabled;
            view = layoutInflater.inflate(this.categoryLayoutRes, viewGroup, false);
            textView = view.findViewById(R.id.categoryName);
            ImageView imageView = view.findViewById(R.id.right_catg_icon);
            // A category header is shown only when its menu style is "show" in any case; otherwise
            // both its name and its icon are hidden.
            if (menuStyle == null || !menuStyle.equalsIgnoreCase("show")) {
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                boolean next_item_status = false;
                // In mode "3" the header gets a minus background when the next row exists, is not
                // a category and is marked shown; every other case, including the last row, gets a
                // plus. For example, [A, A1] with A1 shown gives A a minus.
                if (this.mode.equalsIgnoreCase("3") && this.expandedItems.size() > i + 1 && !this.expandedItems.get(i + 1).isCategory()) {
                    next_item_status = this.expandedItems.get(i + 1).getNeedToShow();
                }
                if (next_item_status) {
                    imageView.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.ic_catg_minus_icon));
                } else {
                    imageView.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.ic_catg_plus_icon));
                }
            }
            textView.setText(menuDetails.getMenuItemName());
        } else {
            view = layoutInflater.inflate(this.itemLayoutRes, viewGroup, false);
            view.setVisibility(View.VISIBLE);
            TextView textView2 = view.findViewById(R.id.textViewName);
            ImageView imageView2 = view.findViewById(R.id.imageViewIcon);
            ImageView rightArrowIcon = view.findViewById(R.id.right_arrow_icon);
            // Sub-menu rows hide the left icon; only sub-menu heads show the right arrow, which is
            // otherwise INVISIBLE so it still takes its space.
            if (menuDetails.isSubMenu()) {
                imageView2.setVisibility(View.GONE);
            } else {
                imageView2.setVisibility(View.VISIBLE);
            }
            if (menuDetails.isSubmenuHead()) {
                rightArrowIcon.setVisibility(View.VISIBLE);
            } else {
                rightArrowIcon.setVisibility(View.INVISIBLE);
            }
            String replaceAll = menuDetails.getMenuItemName().replaceAll("", "");
            // Icons are looked up only for non-native rows and only when the icon map exists; a
            // mapped icon wins, otherwise a sub-menu head decodes its own icon name as Base64.
            // Exceptions are swallowed and printed only when DebugFlags.enabled is set.
            if (!menuDetails.isNative() && this.translator.icons != null) {
                String str = this.translator.icons.get(replaceAll);
                boolean z3 = DebugFlags.enabled;
                try {
                    if (str != null) {
                        imageView2.setImageBitmap(decodeBase64Bitmap(str));
                    } else if (menuDetails.isSubmenuHead()) {
                        imageView2.setImageBitmap(decodeBase64Bitmap(menuDetails.getMenuIconName()));
                    }
                } catch (Exception e) {
                    if (DebugFlags.enabled) {
                        e.printStackTrace();
                    }
                }
            }
            if (!menuDetails.isNative()) {
                // A non-native row shows its translated label or, if none is mapped, the lookup
                // key itself; when the label map is null the text keeps whatever the layout set.
                if (this.translator.labels != null) {
                    String str2 = (String) this.translator.getLabels(this.activity).get(replaceAll);
                    if (str2 != null) {
                        textView2.setText(str2);
                    } else {
                        textView2.setText(replaceAll);
                    }
                }
            } else {
                textView2.setText(menuDetails.getMenuItemName());
            }
        }
        return view;
    }

    /**
     * Counts from the same list getView reads, so every requested position exists in that list.
     */
    @Override
    public int getCount() {
        int size = this.mode.equalsIgnoreCase("3") ? this.expandedItems.size() : this.menuItems.size();
        int size2 = this.menuItems.size();
        boolean z = DebugFlags.enabled;
        return size;
    }

    /**
     * Returns null for a null string, for text that Base64.decode rejects with the default flag 0,
     * or for bytes BitmapFactory cannot decode as an image, so callers get null rather than an
     * exception.
     */
    private static Bitmap decodeBase64Bitmap(String str) {
        Bitmap bitmap;
        if (str == null) {
            return null;
        }
        try {
            byte[] decode = Base64.decode(str, 0);
            if (decode != null) {
                bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                return bitmap;
            }
        } catch (Exception e) {
            e.getMessage();
            boolean z = DebugFlags.enabled;
        }
        bitmap = null;
        return bitmap;
    }

    /**
     * Marks every item in menuItems shown, changing the caller's MenuDetails objects in place.
     */
    private void setAllNeedToShow() {
        for (int i = 0; i < this.menuItems.size(); i++) {
            this.menuItems.get(i).setNeedToShow(true);
        }
    }
}
