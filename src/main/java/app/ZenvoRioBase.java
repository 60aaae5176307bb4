package app;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Screen;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Locale;

import org.xml.sax.Attributes;

import common.Actions;
import common.Category;
import common.Group;
import common.Home;
import common.Image;
import common.Menu;
import common.MenuString;
import common.Menus;
import common.ScreenEntry;
import common.SolidRectangle;

import o.StringRes;

/**
 * The parsing state of the SAX screen parser (XmlTagHandler, XmlScreenParser): the screen being
 * read, the groups open around the current element, and the flat list of its elements as
 * ScreenEntry items (type and model object, the types o.ZenvoRio gives the same elements).
 * Attributes fill the String fields of the model objects whose names match, letter case ignored
 * ("imageid" fills imageId, "X1" fills x1). An element without a parserIndex attribute is numbered
 * in document order.
 */
public class ZenvoRioBase {
    protected String xmlData;
    protected XmlTagHandler.ScreenCallback callback;
    protected CompiledXLA xla;
    protected String currentScreen;
    protected int currentIndex;
    protected ArrayList<ScreenEntry> items = new ArrayList<>();

    private final Deque<Group> openGroups = new ArrayDeque<>();
    private Menus openMenus;
    private ArrayList<MenuString> openMenuStrings;
    private Home openHome;
    private Menu openMenu;
    private ArrayList<Group> openContainerGroups;

    protected final void parseScreen(Attributes attributes) {
        items = new ArrayList<>();
        openGroups.clear();
        currentScreen = null;
        currentIndex = -1;
        Screen screen = fill(new Screen(), attributes);
        add("Screen", screen);
    }

    protected final void parseScreenName(Attributes attributes) {
        ScreenName screenName = fill(new ScreenName(), attributes);
        screenName.parserIndex = index(screenName.parserIndex);
        currentScreen = screenName.name;
        add("ScreenName", screenName);
    }

    protected final void parseScreenType(Attributes attributes) {
        ScreenType screenType = fill(new ScreenType(), attributes);
        screenType.parserIndex = index(screenType.parserIndex);
        add("ScreenType", screenType);
    }

    protected final void parseSolidRectangle(Attributes attributes) {
        SolidRectangle rectangle = fill(new SolidRectangle(), attributes);
        add("Solidrectangle", rectangle);
    }

    protected final void parseImage(Attributes attributes) {
        Image image = fill(new Image(), attributes);
        image.parserIndex = index(image.parserIndex);
        add("Image", image);
    }

    protected final void parseXla(Attributes attributes) {
        Xla xlaEntry = fill(new Xla(), attributes);
        xlaEntry.parserIndex = index(xlaEntry.parserIndex);
        Group group = openGroups.peek();
        if (group != null) {
            group.xla = append(group.xla, xlaEntry, Xla.class);
        }
        add("Xla", xlaEntry);
    }

    protected final void parseNativeWidget(Attributes attributes) {
        NativeWidget widget = fill(new NativeWidget(), attributes);
        widget.parserIndex = index(widget.parserIndex);
        Group group = openGroups.peek();
        if (group != null) {
            group.nativeWidget = append(group.nativeWidget, widget, NativeWidget.class);
        }
        add("NativeWidget", widget);
    }

    protected final void parseCategory(Attributes attributes) {
        Category category = fill(new Category(), attributes);
        category.parserIndex = index(category.parserIndex);
        Group group = openGroups.peek();
        if (group != null) {
            group.category = append(group.category, category, Category.class);
        }
        add("Category", category);
    }

    protected final void parseString(Attributes attributes) {
        StringRes string = fill(new StringRes(), attributes);
        string.parserIndex = index(string.parserIndex);
        Group group = openGroups.peek();
        if (group != null) {
            group.stringRes = append(group.stringRes, string, StringRes.class);
        }
        add("StringRes", string);
    }

    protected final void parseWidget(Attributes attributes) {
        Widget widget = fill(new Widget(), attributes);
        widget.parserIndex = index(widget.parserIndex);
        Group group = openGroups.peek();
        if (group != null) {
            group.widget = append(group.widget, widget, Widget.class);
        }
        add("Widget", widget);
    }

    protected final void parseActions(Attributes attributes) {
        Actions actions = fill(new Actions(), attributes);
        actions.parserIndex = index(actions.parserIndex);
        add("Actions", actions);
    }

    protected final void parseGroup(Attributes attributes) {
        Group group = fill(new Group(), attributes);
        group.parserIndex = index(group.parserIndex);
        Group parent = openGroups.peek();
        group.parent = parent;
        if (parent != null) {
            parent.group = append(parent.group, group, Group.class);
        } else if (openContainerGroups != null) {
            openContainerGroups.add(group);
        }
        openGroups.push(group);
        add("Group", group);
    }

    protected final void endGroup() {
        if (!openGroups.isEmpty()) {
            openGroups.pop();
        }
    }

    protected final void parseMenus(Attributes attributes) {
        openMenus = fill(new Menus(), attributes);
        openMenus.parserIndex = index(openMenus.parserIndex);
        openMenuStrings = new ArrayList<>();
    }

    /** A menustart element carries the list's filter, separator and fields when menus does not. */
    protected final void parseMenuStart(Attributes attributes) {
        if (openMenus == null) {
            parseMenus(attributes);
        } else {
            fill(openMenus, attributes);
        }
    }

    protected final void parseMenuStr(Attributes attributes) {
        if (openMenus == null) {
            parseMenus(null);
        }
        openMenuStrings.add(fill(new MenuString(), attributes));
    }

    protected final void endMenus() {
        if (openMenus != null) {
            openMenus.menustr = openMenuStrings.toArray(new MenuString[0]);
            add("Menus", openMenus);
            openMenus = null;
            openMenuStrings = null;
        }
    }

    protected final void onHome() {
        openHome = new Home();
        openContainerGroups = new ArrayList<>();
    }

    protected final void endHome() {
        if (openHome != null) {
            openHome.group = openContainerGroups.toArray(new Group[0]);
            add("Home", openHome);
            openHome = null;
            openContainerGroups = null;
        }
    }

    protected final void onMenu() {
        openMenu = new Menu();
        openContainerGroups = new ArrayList<>();
    }

    protected final void endMenu() {
        if (openMenu != null) {
            openMenu.group = openContainerGroups.toArray(new Group[0]);
            add("Menu", openMenu);
            openMenu = null;
            openContainerGroups = null;
        }
    }

    private void add(String type, Object value) {
        ScreenEntry entry = new ScreenEntry();
        entry.type = type;
        entry.value = value;
        items.add(entry);
    }

    /** The given index, or the next number in document order when the element has none. */
    private String index(String given) {
        currentIndex++;
        return given != null ? given : String.valueOf(currentIndex);
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] append(T[] array, T value, Class<T> type) {
        int length = array == null ? 0 : array.length;
        T[] grown = (T[]) Array.newInstance(type, length + 1);
        if (array != null) {
            System.arraycopy(array, 0, grown, 0, length);
        }
        grown[length] = value;
        return grown;
    }

    /** Sets each String field of target whose name equals an attribute's name, case ignored. */
    static <T> T fill(T target, Attributes attributes) {
        if (attributes == null) {
            return target;
        }
        for (int i = 0; i < attributes.getLength(); i++) {
            String name = attributes.getQName(i);
            if (name == null || name.isEmpty()) {
                name = attributes.getLocalName(i);
            }
            Field field = findField(target.getClass(), name);
            if (field != null) {
                try {
                    field.setAccessible(true);
                    field.set(target, attributes.getValue(i));
                } catch (IllegalAccessException e) {
                    if (DebugConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return target;
    }

    private static Field findField(Class<?> type, String name) {
        String wanted = name.toLowerCase(Locale.ROOT);
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())
                        && field.getName().toLowerCase(Locale.ROOT).equals(wanted)) {
                    return field;
                }
            }
        }
        return null;
    }
}
