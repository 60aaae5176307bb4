/*
 * Turns a list of typed screen entries into menu rows and publishes them both through static
 * fields and as intent extras. buildMenu sorts Category, NativeWidget, Xla and Group entries into
 * lists. Home entries then pick the preferred items, the grid size and the home or drawer xla,
 * while Menu entries build category blocks, loose widgets and submenus from those lists. Names are
 * resolved through XlaNameResolver against the compiled xla, and icons come from getIconName or
 * WidgetRegistry. The statics persist between calls, and each build overwrites the set that
 * whichMenu selects.
 */
package o;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;
import com.solsafen.xippos.uirenderer.dashboard.DashboardActivity;
import com.solsafen.xippos.uirenderer.dashboard.InnerHomeScreens;
import com.solsafen.xippos.uirenderer.uiset.MenuDetails;

import common.Category;
import common.Group;
import common.Home;
import common.Menu;
import common.ScreenEntry;
import common.XlaNameResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MenuRegistry
{
  /**
   * Replaced with a new list by every buildMenu call, whatever whichMenu is, so it holds the
   * preferred items of the latest build.
   */
  public static List<MenuDetails> preferredItems = new ArrayList();
  /**
   * Filled only by a whichMenu 6 build; menuItems holds the rows of every other value.
   */
  public static List<MenuDetails> menuItemsMain;
  /**
   * Keyed by resolved submenu group title, like submenus, and replaced only by whichMenu 6 builds.
   */
  public static Map<String, List<MenuDetails>> submenusMain;
  /**
   * Rows and submenus of every build whose whichMenu is not 6, including 4 and 5.
   */
  public static List<MenuDetails> menuItems;
  public static Map<String, List<MenuDetails>> submenus;
  /**
   * Set by Home and Menu entries and never cleared by buildMenu, so a build that finds no matching
   * xla leaves the value from an earlier build; whichMenu 5 assigns neither.
   */
  public static Xla drawerXla = null;
  public static Xla homeXla = null;
  /**
   * Set only by a Home entry whose preferred section has grid layout and both maxcol and maxrow;
   * otherwise they keep their last value, 0 at first.
   */
  public static int gridColumns;
  public static int gridRows;
  /** The merchant dashboard's intent with the menus the last home screen (whichMenu 4) built. */
  public static Intent dashboardIntent;
  
  /**
   * Makes a single pass over entries, so a Menu entry can only match Category, NativeWidget and
   * Xla entries that come before it in the list. whichMenu picks the outcome: 4 keeps a dashboard
   * intent, 5 opens the inner home screens, and 6 fills the Main fields.
   */
  public static void buildMenu(ArrayList<ScreenEntry> entries, CompiledXLA xla, Activity activity, int whichMenu)
  {
    AppPreferences storage = new AppPreferences(activity);
    // Writing "" and reading it back at once yields "", because apply updates the in-memory
    // preferences immediately. The preferred list therefore comes from the per-user map below or
    // from the Home defaults.
    storage.preferences.edit().putString("PreferredHomeItems", "").apply();
    String preferredItemList = storage.preferences.getString("PreferredHomeItems", "");
    Intent intent;
    if (whichMenu == 4) {
      intent = new Intent(activity, DashboardActivity.class);
    } else {
      intent = new Intent(activity, InnerHomeScreens.class);
      // A signed-in user's map entry below still overrides this for every whichMenu.
      preferredItemList = "";
    }
    List<NativeWidget> nativeWidgets = new ArrayList();
    List<Xla> xlas = new ArrayList();
    List<Category> headers = new ArrayList();
    List<MenuDetails> details = new ArrayList();
    List<MenuDetails> preferred = new ArrayList();
    Map<String, List<MenuDetails>> submenus = new HashMap();
    List<Group> groupDetails = new ArrayList();
    AppConfiguration xcf = AppConfiguration.getInstance();
    if ((xcf.userProfile != null) && (xcf.userProfile.userName != null))
    {
      // The stored JSON maps a user name to a "|"-separated list of item names; Gson returns null
      // for the empty default, hence the fallback map.
      String activeXLAs = storage.preferences.getString("ACTIVE_XLA_MAP", "");
      Map<String, String> allXlas = (HashMap)new Gson().fromJson(activeXLAs, HashMap.class);
      if (allXlas == null) {
        allXlas = new HashMap();
      }
      String currentXlaId = xcf.userProfile.userName;
      // A user with no entry gets "", which leads to the Home defaults.
      preferredItemList = (String)allXlas.get(currentXlaId);
      if (preferredItemList == null) {
        preferredItemList = "";
      }
    }
    for (ScreenEntry entry : entries) {
      // entry.type must be non-null or equals throws; an unknown type is skipped.
      if (entry != null) {
        if (entry.type.equals("Category"))
        {
          headers.add((Category)entry.value);
        }
        else if (entry.type.equals("NativeWidget"))
        {
          nativeWidgets.add((NativeWidget)entry.value);
        }
        else if (entry.type.equals("Xla"))
        {
          xlas.add((Xla)entry.value);
        }
        else if (entry.type.equals("Group"))
        {
          groupDetails.add((Group)entry.value);
        }
        else if (entry.type.equals("Home"))
        {
          Home home = (Home)entry.value;
          // Home layout is positional: group[1] supplies the widgets and xlas, and its own
          // group[1] is the section the preferred items and grid size come from, so both arrays
          // need at least two elements.
          Group preferredSection = home.group[1].group[1];
          NativeWidget[] drawerWidgets = home.group[1].nativeWidget;
          for (int i = 0; i < drawerWidgets.length; i++) {
            if (!drawerWidgets[i].getName().startsWith("temp_filler"))
            {
              NativeWidget drawerWidget = drawerWidgets[i];
              break;
            }
          }
          Xla[] homeXlas = home.group[1].xla;
          // Only the first xla whose name does not start with temp_filler is used. The break
          // applies for every whichMenu, including 5, where that xla goes to neither field.
          for (int i = 0; i < homeXlas.length; i++) {
            if (!homeXlas[i].getName().startsWith("temp_filler"))
            {
              Xla screenXla = homeXlas[i];
              // an xla without a known style goes to the home screen for menu 4 and to the drawer for menu 6
              if (whichMenu == 4)
              {
                if ((screenXla.getStyle() != null) && (screenXla.getStyle().equals("drawer"))) {
                  drawerXla = screenXla;
                } else if ((screenXla.getStyle() != null) && (screenXla.getStyle().equals("home"))) {
                  homeXla = screenXla;
                } else {
                  homeXla = screenXla;
                }
              }
              else if (whichMenu == 6) {
                if ((screenXla.getStyle() != null) && (screenXla.getStyle().equals("drawer"))) {
                  drawerXla = screenXla;
                } else if ((screenXla.getStyle() != null) && (screenXla.getStyle().equals("home"))) {
                  homeXla = screenXla;
                } else {
                  drawerXla = screenXla;
                }
              }
              break;
            }
          }
          String layout = preferredSection.layout;
          // Example: layout "grid" with maxcol "3" and maxrow "2" gives a 3 by 2 grid; non-numeric
          // text throws NumberFormatException out of buildMenu.
          if ((layout != null) && (layout.equals("grid")) && (preferredSection.maxcol != null) && (preferredSection.maxrow != null))
          {
            gridColumns = Integer.parseInt(preferredSection.maxcol);
            gridRows = Integer.parseInt(preferredSection.maxrow);
          }
          // No saved list (null, empty or a single space) means defaults: the section's xlas in
          // order, skipping names exactly equal to temp_filler, capped at six. With eight eligible
          // xlas, the first six are kept.
          if ((preferredItemList == null) || (preferredItemList.isEmpty()) || (preferredItemList.equals(" ")))
          {
            int count = 0;
            for (int i = 0; i < preferredSection.xla.length; i++) {
              if ((preferredSection.xla != null) && (!preferredSection.xla[i].getName().equals("temp_filler")))
              {
                MenuDetails item = new MenuDetails();
                item.setCategory(false);
                item.setMenuIconName(getIconName(preferredSection.xla[i].getName()));
                item.setMenuItemName(preferredSection.xla[i].getName());
                if (count < 6)
                {
                  count++;
                  preferred.add(item);
                }
              }
            }
          }
          else
          {
            // split drops trailing empty pieces and the test below skips inner empty or
            // single-space ones, so "A.xla||B.xla|" gives two items. These items get a name but no
            // icon name.
            for (String s : preferredItemList.split("\\|")) {
              if ((!s.equals("")) && (!s.equals(" ")))
              {
                MenuDetails item = new MenuDetails();
                item.setCategory(false);
                item.setMenuItemName(s);
                preferred.add(item);
              }
            }
          }
        }
        else if (entry.type.equals("Menu"))
        {
          Menu menu = (Menu)entry.value;
          // Menu entries use the same positional group[1] as Home entries.
          Group section = menu.group[1];
          Category[] sectionCategories = section.category;
          NativeWidget[] sectionNativeWidgets = section.nativeWidget;
          // Section widgets and the widgets collected so far both pass through WidgetRegistry
          // filters, which also receive the activity and the compiled xla.
          sectionNativeWidgets = common.WidgetRegistry.filterWidgets(activity, sectionNativeWidgets, xla);
          List<NativeWidget> filteredNativeWidget = common.WidgetRegistry.filterWidgetList(activity, nativeWidgets, xla);
          try
          {
            // Unlike the Home case there is no break, so each non-filler xla is applied in turn
            // and the last one for each field wins. Any exception here is swallowed, and
            // assignments already made stay.
            Xla[] menuXlas = menu.group[1].xla;
            for (int i = 0; i < menuXlas.length; i++) {
              if (!menuXlas[i].getName().startsWith("temp_filler"))
              {
                Xla screenXla = menuXlas[i];
                if (whichMenu == 4)
                {
                  if ((screenXla.getStyle() != null) && (screenXla.getStyle().equals("drawer"))) {
                    drawerXla = screenXla;
                  } else if ((screenXla.getStyle() != null) && (screenXla.getStyle().equals("home"))) {
                    homeXla = screenXla;
                  } else {
                    homeXla = screenXla;
                  }
                }
                else if (whichMenu == 6) {
                  if ((screenXla.getStyle() != null) && (screenXla.getStyle().equals("drawer"))) {
                    drawerXla = screenXla;
                  } else if ((screenXla.getStyle() != null) && (screenXla.getStyle().equals("home"))) {
                    homeXla = screenXla;
                  } else {
                    drawerXla = screenXla;
                  }
                }
              }
            }
          }
          catch (Exception e)
          {
            if (DebugFlags.debug) {
              e.printStackTrace();
            }
          }
          // For each section category, every header with the same id adds a category row followed
          // by its widgets and xlas, so a repeated header id repeats the block. The rows end up as
          // category blocks in section order, then loose widgets, then submenu heads.
          for (int i = 0; i < sectionCategories.length; i++) {
            for (int j = 0; j < headers.size(); j++) {
              if (sectionCategories[i].id.equals(headers.get(j).id))
              {
                MenuDetails categoryItem = new MenuDetails();
                categoryItem.setCategory(true);
                String label = XlaNameResolver.resolve(headers.get(j).text, xla);
                String style = XlaNameResolver.resolve(headers.get(j).extra2, xla);
                categoryItem.setMenuIconName(getIconName(headers.get(j).text));
                categoryItem.setMenuItemName(label);
                categoryItem.setMenuStyle(style);
                categoryItem.setNeedToShow(true);
                // A style that resolves to null keeps the row in the list but marks it as not
                // shown.
                if (style == null) {
                  categoryItem.setNeedToShow(false);
                }
                details.add(categoryItem);
                for (int k = 0; k < filteredNativeWidget.size(); k++) {
                  if (((NativeWidget)filteredNativeWidget.get(k)).getCid().equals(headers.get(j).id))
                  {
                    MenuDetails nativeItems = new MenuDetails();
                    nativeItems.setCategory(false);
                    nativeItems.setNative(true);
                    nativeItems.setNativeClassName(((NativeWidget)filteredNativeWidget.get(k)).getClassPath());
                    String widgetName = ((NativeWidget)filteredNativeWidget.get(k)).getName();
                    String actualName = XlaNameResolver.resolve(widgetName, xla);
                    String displayName = common.WidgetRegistry.getTitle(actualName, activity);
                    String iconResourceBase64 = common.WidgetRegistry.getIcon(actualName);
                    nativeItems.setMenuIconName(getIconName(((NativeWidget)filteredNativeWidget.get(k)).getName()));
                    nativeItems.setMenuBase64(iconResourceBase64);
                    nativeItems.setMenuName(actualName);
                    // WidgetRegistry's title is used when non-empty; otherwise the resolved name
                    // is shown.
                    if (!displayName.isEmpty()) {
                      nativeItems.setMenuItemName(displayName);
                    } else {
                      nativeItems.setMenuItemName(actualName);
                    }
                    details.add(nativeItems);
                  }
                }
                for (int k = 0; k < xlas.size(); k++) {
                  if (((Xla)xlas.get(k)).getCid().equals(headers.get(j).id))
                  {
                    MenuDetails xlaItems = new MenuDetails();
                    xlaItems.setCategory(false);
                    String xlaIcon = "";
                    String xlaName = XlaNameResolver.resolve(((Xla)xlas.get(k)).getName(), xla);
                    // The icon name the item keeps is the lowercased, trimmed text before the
                    // first dot, or "" when the resolved name lacks "xla": "Pay Bills.xla" gives
                    // "pay bills".
                    if (xlaName.contains("xla")) {
                      xlaIcon = xlaName.split("\\.")[0].trim().toLowerCase();
                    }
                    xlaItems.setMenuIconName(getIconName(((Xla)xlas.get(k)).getName()));
                    xlaItems.setMenuIconName(xlaIcon);
                    xlaItems.setMenuItemName(XlaNameResolver.resolve(((Xla)xlas.get(k)).getName(), xla));
                    details.add(xlaItems);
                  }
                }
              }
            }
          }
          // Section-level widgets not named exactly temp_filler are appended after all category
          // blocks, each with a Base64 icon from WidgetRegistry.
          for (int i = 0; i < sectionNativeWidgets.length; i++) {
            if (!sectionNativeWidgets[i].getName().equals("temp_filler"))
            {
              NativeWidget nativeWidget = sectionNativeWidgets[i];
              MenuDetails nativeDetails = new MenuDetails();
              nativeDetails.setCategory(false);
              nativeDetails.setNative(true);
              nativeDetails.setNativeClassName(nativeWidget.getClassPath());
              String actualName = XlaNameResolver.resolve(nativeWidget.getName(), xla);
              String displayName = common.WidgetRegistry.getTitle(actualName, activity);
              String iconResourceBase64 = common.WidgetRegistry.getIcon(actualName);
              nativeDetails.setMenuIconName(getIconName(nativeWidget.getName()));
              nativeDetails.setMenuBase64(iconResourceBase64);
              nativeDetails.setMenuName(actualName);
              if (!displayName.isEmpty()) {
                nativeDetails.setMenuItemName(displayName);
              } else {
                nativeDetails.setMenuItemName(actualName);
              }
              details.add(nativeDetails);
            }
          }
          // Each non-null subgroup whose text is not temp_filler becomes a submenu head row in
          // details and a list in submenus under its resolved title. Two groups resolving to the
          // same title leave two head rows but keep only the later list.
          if ((section.group != null) && (section.group.length > 0)) {
            for (int i = 0; i < section.group.length; i++) {
              Group temp = section.group[i];
              if (temp != null)
              {
                String temp1 = temp.text;
                // temp.text must not be null, or equals throws.
                if (!temp1.equals("temp_filler"))
                {
                  String titleX = XlaNameResolver.resolve(temp1, xla);
                  String iconId = temp.image;
                  MenuDetails categoryDetails = new MenuDetails();
                  categoryDetails.setCategory(false);
                  categoryDetails.setMenuItemName(XlaNameResolver.resolve(temp1, xla));
                  categoryDetails.setMenuIconName(iconId);
                  String iconIdX = getIconName(temp1);
                  // When no configured icon exists for the text, the icon falls back to the
                  // compiled xla's image map, looked up by the group's image id.
                  if (((iconIdX == null) || (iconIdX.isEmpty())) && (xla.getAllImages().containsKey(iconId))) {
                    iconIdX = (String)xla.getAllImages().get(iconId);
                  }
                  categoryDetails.setMenuIconName(iconIdX);
                  categoryDetails.setSubmenuHead(true);
                  details.add(categoryDetails);
                  List<MenuDetails> submenusDetails = new ArrayList();
                  Xla[] subMenuXla = temp.xla;
                  NativeWidget[] subMenuNative = temp.nativeWidget;
                  for (int j = 0; j < subMenuXla.length; j++)
                  {
                    String actualName1 = XlaNameResolver.resolve(subMenuXla[j].getName(), xla);
                    // Xla children skip any name containing "filler", a wider test than the
                    // temp_filler checks elsewhere.
                    if (!actualName1.contains("filler"))
                    {
                      MenuDetails xlaSubMenu = new MenuDetails();
                      xlaSubMenu.setCategory(false);
                      String xlaIcon = "";
                      if (actualName1.contains("xla")) {
                        xlaIcon = actualName1.split("\\.")[0].trim().toLowerCase();
                      }
                      xlaSubMenu.setMenuIconName(xlaIcon);
                      xlaSubMenu.setMenuItemName(actualName1);
                      xlaSubMenu.setSubMenu(true);
                      // The child's subcategory is matched case-insensitively against the cid of
                      // the collected xlas, so subcategory "bills" picks xlas with cid "BILLS"; a
                      // null subcategory matches nothing.
                      String xlaCid = subMenuXla[j].getSubcategory();
                      ArrayList<Xla> subCategoryXlas = new ArrayList();
                      for (int k = 0; k < xlas.size(); k++) {
                        if (((Xla)xlas.get(k)).getCid().equalsIgnoreCase(xlaCid)) {
                          subCategoryXlas.add((Xla)xlas.get(k));
                        }
                      }
                      xlaSubMenu.setSubCategoryList(subCategoryXlas);
                      submenusDetails.add(xlaSubMenu);
                    }
                  }
                  NativeWidget[] subMenuNativeWidget = common.WidgetRegistry.filterWidgets(activity, subMenuNative, xla);
                  for (int j = 0; j < subMenuNativeWidget.length; j++)
                  {
                    String actualName1 = XlaNameResolver.resolve(subMenuNativeWidget[j].getName(), xla);
                    // Native children get no icon name or Base64 icon; only the name, display
                    // title and class path are set.
                    if (!actualName1.contains("temp_filler"))
                    {
                      MenuDetails nativeSubMenu = new MenuDetails();
                      nativeSubMenu.setCategory(false);
                      nativeSubMenu.setNative(true);
                      nativeSubMenu.setNativeClassName(subMenuNativeWidget[j].getClassPath());
                      nativeSubMenu.setSubMenu(true);
                      String actualName = actualName1;
                      String displayName = common.WidgetRegistry.getTitle(actualName1, activity);
                      common.WidgetRegistry.getIcon(actualName);
                      nativeSubMenu.setMenuName(actualName1);
                      if (!displayName.isEmpty()) {
                        nativeSubMenu.setMenuItemName(displayName);
                      } else {
                        nativeSubMenu.setMenuItemName(actualName);
                      }
                      submenusDetails.add(nativeSubMenu);
                    }
                  }
                  submenus.put(titleX, submenusDetails);
                }
              }
            }
          }
        }
      }
    }
    // The results are copied into fresh collections, so the statics do not share the lists that
    // also feed the intent extras.
    preferredItems = new ArrayList();
    preferredItems.addAll(preferred);
    // whichMenu 6 fills the Main pair; every other value, 4 and 5 included, replaces menuItems and
    // submenus.
    if (whichMenu == 6)
    {
      menuItemsMain = new ArrayList();
      menuItemsMain.addAll(details);
      submenusMain = new HashMap();
      submenusMain.putAll(submenus);
    }
    else
    {
      menuItems = new ArrayList();
      menuItems.addAll(details);
      MenuRegistry.submenus = new HashMap();
      MenuRegistry.submenus.putAll(submenus);
    }
    // The screens that read these lists take them as extras: the merchant dashboard when it opens
    // (DashboardActivity reads dashboardIntent), and at once the inner home grid of a type 5
    // screen, which the screen host leaves out of its own home and drawer (it takes 4 and 6).
    intent.putExtra("home_key", new ArrayList(preferred));
    intent.putExtra("menu_key", new ArrayList(details));
    intent.putExtra("sub_menu", new HashMap(submenus));
    // For any value other than 4 and 5, only the static fields change.
    if (whichMenu == 4) {
      dashboardIntent = intent;
    } else if (whichMenu == 5) {
      activity.startActivity(intent);
    }
  }
  
  /**
   * Removes every ".xla" and looks the rest up in the configured icon map, so "Transfer.xla" looks
   * up "Transfer". Returns "" when no map is loaded, but null when the map lacks the key; a null
   * argument throws.
   */
  public static String getIconName(String XlaName)
  {
    String iconName = "";
    if (XlaName.contains(".xla")) {
      XlaName = XlaName.replace(".xla", "");
    }
    AppConfiguration xcf = AppConfiguration.getInstance();
    if (xcf.icons != null) {
      iconName = (String)xcf.icons.get(XlaName);
    }
    return iconName;
  }
}
