/*
 * Builds the Android views for one compiled screen and hands them to a host callback. renderScreen
 * reads the screen's header entries (a Screen at index 0, a ScreenName at 1 and a ScreenType at
 * 2). It applies the screen's styles through the host, then walks the element list with the shared
 * elementIndex. Widgets, menus, string resources and Groups become views stacked in a
 * RelativeLayout, each placed below the one before through the lastViewId/nextViewId chain. Drawer
 * types go to MenuRegistry instead, and popup views end in a dialog. Other screens replace a
 * container's children, and a dialog shown by the previous render is cancelled after the new
 * layout pass.
 */
package render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Screen;
import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutParamsFactory;
import app.StyleConfig;
import app.ScreenName;
import app.ScreenType;
import app.StyleUtils;
import app.TaskHandler;
import app.TextFormatter;
import app.Widget;
import app.XlaFormBuilder;
import common.Group;
import common.MenuString;
import common.Menus;
import common.ScreenEntry;
import core.LuaBridge;
import o.CaptureFailedTask;
import o.ContentController;
import o.ContentDialog;
import o.CustomViewController;
import o.LayoutFactory;
import o.MenuEntry;
import o.MenuRegistry;
import o.CustomMenuListLayout;
import o.ModuleInstallIntentResponse;
import o.MenuListBuilder;
import o.RendererCallback;
import o.ScreenListener;
import o.StringRes;
import o.XlaPackage;

public class XlaScreenBuilder extends CustomViewController implements ContentController {
    /**
     * Cleared at the start of every render; nothing in this class sets it to true.
     */
    private boolean layoutPending;
    ModuleStatus moduleStatus;
    /**
     * The compiled package of the last render; a blank CompiledXLA fills it only until the first
     * non-drawer render replaces it with the real one.
     */
    private CompiledXLA currentXla;
    public ScreenListener screenListener;
    /**
     * The layout that views are currently added to. It starts as a new layout per render, becomes
     * the popup layout for popup views, and is swapped for a nested styled layout between
     * "white-border-start" and "white-border-end" groups.
     */
    RelativeLayout rootLayout;
    /**
     * Width and height of the default display in pixels, refreshed on every render.
     */
    private Integer screenWidth;
    private Integer screenHeight;
    /**
     * A copy of the rendered elements, kept across renders: it is cleared and refilled rather than
     * reallocated, and is also handed to the inherited items field.
     */
    private ArrayList<ScreenEntry> screenElements;
    private int savedLastViewId;
    private int savedNextViewId;
    private RelativeLayout savedRootLayout;
    /**
     * The menu builder made by the last styled menu, kept so the next render can stop its
     * callbacks before building a new screen.
     */
    private MenuListBuilder menuBuilder;
    private String statusText;
    /**
     * The callback given to the most recent render; contentHost is set to the same object at that
     * point.
     */
    RendererCallback renderCallback;
    String tag = new StringBuilder("XipPOS : ").append(getClass().getSimpleName()).toString();
    /**
     * Kept across renders so a later sheet screen reuses the same dialog through setContent
     * instead of creating another.
     */
    public ModuleInstallIntentResponse sheetDialog = null;
    /**
     * The dialog for non-sheet popups; each popup render creates a new one, and the next inline or
     * drawer render cancels it.
     */
    public ContentDialog popupDialog = null;
    private String screenName = "";
    private String titleText = "";
    /**
     * The activity's density name. Image keys are tried first as "<imageId>_<suffix>" and fall
     * back to the bare imageId when that key is missing.
     */
    private String imageSuffix = "";
    /**
     * Set when a dialog is shown. The next inline render clears it and closes the open dialogs
     * once its own layout has been drawn.
     */
    private boolean popupShown = false;
    boolean groupFlag = false;
    private StyleConfig config = StyleConfig.getInstance();
    private Activity activity;
    /**
     * Receives every host call (title, drawer, backgrounds, toolbar); starts as the constructor's
     * host and is replaced by each render's callback.
     */
    private RendererCallback contentHost;

    /**
     * A builder for one host: the host takes the screens' calls (title, drawer, background ...),
     * the runner runs the tasks that the screens' keys and buttons name.
     */
    public XlaScreenBuilder(Activity activity, RendererCallback host, LuaBridge runner) {
        super(activity);
        // The activity is stored both here and in the inherited context field, so code in the base
        // controller reaches the same activity.
        this.activity = this.context = activity;
        this.contentHost = host;
        // The host also serves as the inherited progress listener, and the runner is wrapped in a
        // TaskHandler that the base controller uses to run tasks.
        this.progressListener = host;
        this.handler = new TaskHandler(runner);
    }

    /**
     * Holds one text together with the builder that made it; the byte-taking constructor only
     * delegates to the private no-argument one.
     */
    final class TextItem {
        String text;
        private XlaScreenBuilder owner = XlaScreenBuilder.this;

        private TextItem() {}

        TextItem(byte b) {
            this();
        }
    }

    /**
     * Describes one detail row: its position, a numeric type and the StringRes it shows, tied to
     * the builder that made it; the byte constructor only delegates to the private one.
     */
    final class DetailItem {
        int position;
        int type;
        StringRes element;
        private XlaScreenBuilder owner = XlaScreenBuilder.this;

        private DetailItem() {}

        DetailItem(byte b) {
            this();
        }
    }

    /**
     * Renders one screen. elements.get(2) is read before any size check, so the list must hold at
     * least the three header entries. container may be null, a RelativeLayout or a ScrollView;
     * only those two layouts receive the built root. callback becomes the host for this render and
     * for any later host calls.
     */
    public final void renderScreen(ArrayList<ScreenEntry> elements, CompiledXLA xla, Object container,
            RendererCallback callback) {
        xla.getXlaName();
        boolean debug = DebugConfig.enabled;
        this.layoutPending = false;
        boolean broadcastPending = CustomMenuListLayout.enabled;
        boolean debug1 = DebugConfig.enabled;
        // The menu builder from the previous render still has callbacks listening, so they are
        // stopped before the new screen replaces it.
        MenuListBuilder previousMenu = this.menuBuilder;
        if (previousMenu != null) {
            CustomMenuListLayout previousBroadcaster = previousMenu.callbacks;
            if (previousBroadcaster != null) {
                previousBroadcaster.stopListening();
            } else {
                boolean debug2 = DebugConfig.enabled;
            }
        }
        // The static flag is cleared for the new screen; its old value was read into a local just
        // above and is not used again.
        CustomMenuListLayout.enabled = false;
        if (SessionStore.instance == null) {
            SessionStore.instance = new SessionStore();
        }
        // Restarts the view id chain. Each top-level view gets nextViewId and is placed below
        // lastViewId, and then both advance. For example, the first view gets id 1 below 0,
        // leaving lastViewId 1 and nextViewId 2 for the view after it.
        this.nextViewId = 1;
        this.lastViewId = 0;
        this.titleText = "";
        // Computed per render, so the density suffix follows the activity in use now.
        this.imageSuffix = CaptureFailedTask.densityName(this.activity);
        boolean debug3 = DebugConfig.enabled;
        // From here on every host call goes to this render's callback rather than to the
        // constructor's host.
        this.contentHost = this.renderCallback = callback;
        // A fresh root per render, with gravity 48 (Gravity.TOP), so no views from an earlier
        // screen remain in it.
        this.rootLayout = new RelativeLayout(this.activity);
        this.rootLayout.setGravity(48);
        // The display size is read into screenWidth and screenHeight before any element is built.
        Display defaultDisplay = this.activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        this.screenWidth = point.x;
        this.screenHeight = point.y;
        // The ScreenType id is a numeric string. It is parsed with Integer.parseInt outside the
        // try below, so a non-numeric id throws out of this method.
        String screenType = ((ScreenType) elements.get(2).value).id;
        String style = "";
        Screen screen = null;
        // Any failure while reading the header is only printed in debug mode. screen and style
        // then keep whatever values were reached, and screenName keeps its value from the previous
        // render if the cast fails.
        if (elements.size() > 0) {
            try {
                this.screenName = ((ScreenName) elements.get(1).value).name;
                xla.getXlaName();
                boolean debug4 = DebugConfig.enabled;
                screen = (Screen) elements.get(0).value;
                if (screen.getStyle() != null) {
                    style = screen.getStyle();
                } else {
                    style = "";
                }
                // An addon names another screen in the same package. Only when that screen's type
                // (its element 2) is 4, 5 or 6 is it built as a menu and handed to the host as
                // drawer content; any other type is ignored.
                if (screen.getAddon() != null && !screen.getAddon().isEmpty()) {
                    ArrayList<ScreenEntry> screenObject = xla.getScreenObject(((Screen) elements.get(0).value).getAddon());
                    if (screenObject != null) {
                        int addonType = Integer.parseInt(((ScreenType) screenObject.get(2).value).id);
                        if (addonType == 4 || addonType == 5 || addonType == 6) {
                            MenuRegistry.buildMenu(screenObject, xla, this.activity, addonType);
                            this.contentHost.addDrawerContent(addonType);
                        }
                    }
                }
            } catch (Exception e) {
                if (DebugConfig.enabled) {
                    e.printStackTrace();
                }
            }
        }
        // True for the four popup view names ("popup", "failure-popup", "popup-sheet",
        // "failure-popup-sheet"). It keeps such screens out of the container at the end, even when
        // they are not shown as dialogs.
        boolean isPopup = screen != null && screen.getView() != null
                && (screen.getView().equals("failure-popup") || screen.getView().equals("popup")) || screen != null
                && screen.getView() != null
                && (screen.getView().equals("failure-popup-sheet") || screen.getView().equals("popup-sheet"));
        int type = Integer.parseInt(screenType);
        // Screen types 4 and 5 are rendered into the drawer
        if (type != 4 && type != 5) {
            // Made for every non-drawer render. For popup views it becomes the root, so every
            // element below is built into it and the dialog later shows it. It matches the
            // parent's width and wraps its content's height.
            RelativeLayout popupLayout = new RelativeLayout(this.activity);
            popupLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
            // A screen named NFCProgress always matches this first branch. The second branch
            // covers only the sheet views. Both make the popup layout the root and apply the
            // "group.override.textcolor" style override when it exists.
            if (this.screenName.equals("NFCProgress")
                    || (screen != null && screen.getView() != null && screen.getView().equals("failure-popup"))
                    || (screen != null && screen.getView() != null && screen.getView().equals("popup"))) {
                this.rootLayout = popupLayout;
                if (this.styles != null && this.styles.containsKey("group.override.textcolor")) {
                    StyleUtils.applyOverride(this.styles, "group.override.textcolor");
                }
            } else if (this.screenName.equals("NFCProgress")
                    || (screen != null && screen.getView() != null && screen.getView().equals("failure-popup-sheet"))
                    || (screen != null && screen.getView() != null && screen.getView().equals("popup-sheet"))) {
                this.rootLayout = popupLayout;
                if (this.styles != null && this.styles.containsKey("group.override.textcolor")) {
                    StyleUtils.applyOverride(this.styles, "group.override.textcolor");
                }
            }
            // The first render allocates the list and a placeholder package; later renders only
            // clear the kept list.
            if (this.screenElements != null) {
                this.screenElements.clear();
            } else {
                this.screenElements = new ArrayList<>();
                this.currentXla = new CompiledXLA();
            }
            // Sets the default background on both the window's decor view and the root: the
            // "screen.default" style when present, otherwise the default_background colour
            // resource.
            View decorView = this.activity.getWindow().getDecorView();
            if (this.styles != null && this.styles.containsKey("screen.default")) {
                StyleUtils.applyBackground(decorView, this.rootLayout, this.styles.get("screen.default"));
            } else {
                decorView.setBackgroundColor(this.activity.getResources().getColor(R.color.default_background));
                this.rootLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.default_background));
            }
            // A "background.color" in the screen's own style is applied to the root only, over the
            // default, and the decor view keeps its colour. Color.parseColor throws on an
            // unparsable value.
            if (screen.getStyle() != null) {
                HashMap<String, String> screenStyle = this.styles.get(screen.getStyle());
                if (screenStyle != null && screenStyle.containsKey("background.color")) {
                    this.rootLayout.setBackgroundColor(Color.parseColor(screenStyle.get("background.color")));
                }
            }
            // "visible" only when the screen style sets back_arrow_toolbar to "visible". It later
            // decides whether an inner screen's text goes to the back arrow or to the toolbar
            // title.
            String backArrowState;
            if (!style.isEmpty()) {
                if (this.styles != null && this.styles.containsKey(style)) {
                    StyleUtils.applyBackground(decorView, this.rootLayout, this.styles.get(style));
                    if (this.styles.get(style).containsKey("background.color.parent")) {
                        this.contentHost.changeBackground(this.styles.get(style).get("background.color.parent"));
                    }
                    // The image name comes from "background.resource.image" or is empty. A
                    // "background.image.position" value is split on '|' into wrap-content layout
                    // params; without it the host gets null params.
                    if (this.styles.get(style).containsKey("background.image")) {
                        String image = this.styles.get(style).containsKey("background.resource.image")
                                ? this.styles.get(style).get("background.resource.image") : "";
                        RelativeLayout.LayoutParams layoutParams;
                        if (this.styles.get(style).containsKey("background.image.position")) {
                            List<String> position = StyleUtils.split(this.styles.get(style).get("background.image.position"), "\\|");
                            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                            StyleUtils.applyPosition(layoutParams, position);
                        } else {
                            layoutParams = null;
                        }
                        this.contentHost.enableBackgroundImage(image, layoutParams);
                    }
                    // Same scheme as the screen background image, using the drawer.* keys and the
                    // host's drawer background.
                    if (this.styles.get(style).containsKey("drawer.background")) {
                        String image = this.styles.get(style).containsKey("drawer.background.resource.image")
                                ? this.styles.get(style).get("drawer.background.resource.image") : "";
                        RelativeLayout.LayoutParams layoutParams;
                        if (this.styles.get(style).containsKey("drawer.background.image.position")) {
                            List<String> position = StyleUtils.split(this.styles.get(style).get("drawer.background.image.position"), "\\|");
                            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                            StyleUtils.applyPosition(layoutParams, position);
                        } else {
                            layoutParams = null;
                        }
                        this.contentHost.enableDrawerBackgroundImage(image, layoutParams);
                    }
                    if (this.styles.get(style).containsKey("home.grid")) {
                        String grid = this.styles.get(style).get("home.grid");
                        this.contentHost.homeGridOrientation(grid);
                    }
                    // The host is told to blend in a named view only when "show-content" is
                    // exactly "blend" and "view.name" is also given.
                    if (this.styles.get(style).containsKey("show-content")
                            && this.styles.get(style).get("show-content").equals("blend")
                            && this.styles.get(style).containsKey("view.name")) {
                        String viewName = this.styles.get(style).get("view.name");
                        this.contentHost.showContent("blend", viewName);
                    }
                    // Three outcomes: the key present with "visible" shows the menu, the key
                    // present with any other value leaves its visibility as the host had it, and
                    // the key absent hides it.
                    if (this.styles.get(style).containsKey("hamburger_menu")) {
                        if (this.styles.get(style).get("hamburger_menu").equals("visible")) {
                            this.contentHost.menuVisible(true);
                        }
                    } else {
                        this.contentHost.menuVisible(false);
                    }
                    if (this.styles.get(style).containsKey("back_arrow_toolbar")
                            && this.styles.get(style).get("back_arrow_toolbar").equals("visible")) {
                        this.contentHost.enableBackArrow("");
                        backArrowState = "visible";
                    } else {
                        backArrowState = "disable";
                    }
                } else {
                    this.contentHost.menuVisible(false);
                    backArrowState = "disable";
                }
            } else {
                this.contentHost.menuVisible(false);
                backArrowState = "disable";
            }
            // The elements are shared with the inherited fields (items, compiledXla, suffix,
            // localeSuffix) before any element is built, since the base controller's builders read
            // them.
            this.screenElements.addAll(elements);
            this.items = this.screenElements;
            this.compiledXla = xla;
            this.suffix = this.localeSuffix = this.imageSuffix;
            boolean debug5 = DebugConfig.enabled;
            this.currentXla = xla;
            this.selectedValue = "";
            // Built once before the loop, so each widget can look up the task bound to its kind.
            WidgetIndex widgetIndex = buildWidgetIndex(this.screenElements, xla);
            // elementIndex is a field rather than a loop variable because several branches advance
            // it past the entries a group consumes. The increment at the end of each pass then
            // moves to the next unconsumed entry.
            this.elementIndex = 0;
            while (this.elementIndex < this.screenElements.size()) {
                String elementType = this.screenElements.get(this.elementIndex).type;
                boolean debug6 = DebugConfig.enabled;
                if (this.screenElements.get(this.elementIndex).type.equals("Widget")) {
                    Widget widget = (Widget) this.screenElements.get(this.elementIndex).value;
                    String widgetKind = widget.name;
                    boolean debug7 = DebugConfig.enabled;
                    // A title widget on a type-1 screen whose input type resolves to "1" is not
                    // drawn; its resolved text is only stored in titleText.
                    if (widget.name.equals("title") && Integer.parseInt(screenType) == 1
                            && xla.getInputType() != null
                            && StyleUtils.resolveText(xla.getInputType(), xla).equals("1")) {
                        this.titleText = StyleUtils.resolveText(widget.text, xla);
                    } else if (!widget.isRendered) {
                        addWidget(findExistingView(widget.name, widgetIndex), widget,
                                StyleUtils.resolveText(widget.text, xla), this.rootLayout, this.activity, xla);
                    } else {
                        String refreshType = this.screenElements.get(this.elementIndex).type;
                        boolean debug8 = DebugConfig.enabled;
                    }
                } else if (this.screenElements.get(this.elementIndex).type.equals("home")) {
                    XlaPackage homeDrawer = (XlaPackage) this.screenElements.get(this.elementIndex).value;
                    this.contentHost.addHomeDrawer(homeDrawer);
                } else if (this.screenElements.get(this.elementIndex).type.equals("StringRes")) {
                    addStringResources(this.screenElements, this.rootLayout, this.activity, xla);
                } else if (this.screenElements.get(this.elementIndex).type.equalsIgnoreCase("screen")) {
                    Screen innerScreen = (Screen) this.screenElements.get(this.elementIndex).value;
                    if (innerScreen.getText() != null) {
                        if (backArrowState.equals("visible")) {
                            this.contentHost.enableBackArrow(StyleUtils.resolveText(innerScreen.getText(), xla));
                        } else {
                            this.contentHost.setTitleText(StyleUtils.resolveText(innerScreen.getText(), xla));
                        }
                    }
                    String innerStyle = innerScreen.getStyle();
                    if (this.styles != null && this.styles.containsKey(innerStyle)) {
                        StyleUtils.applyBackground(decorView, this.rootLayout, this.styles.get(innerScreen.getStyle()));
                    }
                } else if (this.screenElements.get(this.elementIndex).type.equals("Menus")) {
                    // Each non-null menu string becomes an entry whose action is its own handler,
                    // or the header's default handler when it has none. Only the first entry
                    // created carries the header's title, subtitle and style.
                    Menus header = (Menus) this.screenElements.get(this.elementIndex).value;
                    List<MenuEntry> menuEntries = new ArrayList<>();
                    if (header.menustr != null) {
                        for (MenuString item : header.menustr) {
                            if (item != null) {
                                MenuEntry entry = new MenuEntry();
                                if (menuEntries.size() == 0) {
                                    if (header.title != null) {
                                        entry.title = header.title;
                                    }
                                    if (header.subtitle != null) {
                                        entry.subtitle = header.subtitle;
                                    }
                                    if (header.style != null) {
                                        entry.style = header.style;
                                    }
                                }
                                String label = TextFormatter.format(StyleUtils.resolveText(item.text, xla));
                                // Entries whose formatted label is "nil" or empty are dropped,
                                // while a null label is kept. For example, texts "Pay", "nil" and
                                // "" yield a single "Pay" entry.
                                if (label == null || !label.equals("nil") && !label.isEmpty()) {
                                    entry.label = label;
                                    entry.action = item.handler != null ? item.handler : header.defaults.handler;
                                    menuEntries.add(entry);
                                }
                            }
                        }
                    }
                    // Without a header title or style the menu is a plain list. Otherwise a menu
                    // bar comes first, in mode 0 when the style contains "text" and mode 1
                    // otherwise, followed by the list.
                    if (header.title == null && header.style == null) {
                        try {
                            RelativeLayout menuLayout = new MenuListBuilder(this).createView(this.activity, this.nextViewId,
                                    this.lastViewId, menuEntries, xla);
                            try {
                                this.rootLayout.removeView(menuLayout);
                            } catch (Exception e) {
                                if (DebugConfig.enabled) {
                                    e.printStackTrace();
                                }
                            }
                            this.rootLayout.addView(menuLayout);
                            // The list took nextViewId, so it becomes the anchor for the next
                            // view.
                            this.lastViewId = this.nextViewId;
                            this.nextViewId = this.lastViewId + 1;
                        } catch (Exception e) {
                            if (DebugConfig.enabled) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        View menuBar;
                        if (header.style != null && header.style.contains("text")) {
                            menuBar = new MenuBarView(this.activity, menuEntries, xla, 0, this);
                        } else {
                            menuBar = new MenuBarView(this.activity, menuEntries, xla, 1, this);
                        }
                        // The bar fills its parent and is placed below the previous view, centred
                        // horizontally (rules 3 and 14, BELOW and CENTER_HORIZONTAL).
                        menuBar.setId(this.nextViewId);
                        int belowId = this.lastViewId;
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                        layoutParams.addRule(3, belowId);
                        layoutParams.addRule(14);
                        menuBar.setLayoutParams(layoutParams);
                        this.rootLayout.addView(menuBar);
                        // Kept in the field so the next render can stop this builder's callbacks;
                        // they are also stopped right away.
                        this.menuBuilder = new MenuListBuilder(this);
                        CustomMenuListLayout menuBroadcaster = this.menuBuilder.callbacks;
                        if (menuBroadcaster != null) {
                            menuBroadcaster.stopListening();
                        } else {
                            boolean debug9 = DebugConfig.enabled;
                        }
                        this.rootLayout.addView(this.menuBuilder.createView(this.activity, this.nextViewId,
                                this.lastViewId, menuEntries, xla));
                        this.lastViewId = this.nextViewId;
                        this.nextViewId = this.lastViewId + 1;
                    }
                    // After either menu form, the "brsk" key is bound to its task from the
                    // screen's Actions.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("brsk", "");
                    postParams(params);
                } else if (this.screenElements.get(this.elementIndex).type.equals("Group")) {
                    Group group = (Group) this.screenElements.get(this.elementIndex).value;
                    // Builds a row of titles and images. Titles containing "@" are looked up in
                    // the package's texts. For each widget, the key "<imageId>_<suffix>" is used
                    // when the package has that image, otherwise the bare imageId; with imageId
                    // "logo" and suffix S, "logo_S" wins over "logo".
                    if (group.layout != null && group.layout.equals("bt-widget1")) {
                        List<String> titles = new ArrayList<>();
                        List<Bitmap> images = new ArrayList<>();
                        for (int i = 0; group.stringRes != null && i < group.stringRes.length; i++) {
                            String text = group.stringRes[i].text;
                            if (text.contains("@")) {
                                text = (String) xla.getAllTexts().get(text);
                            }
                            titles.add(text);
                        }
                        for (int i = 0; group.widget != null && i < group.widget.length; i++) {
                            String imageName = group.widget[i].imageId;
                            if (xla.getAllImages()
                                    .containsKey(new StringBuilder().append(group.widget[i].imageId).append("_")
                                    .append(this.imageSuffix).toString())) {
                                imageName = new StringBuilder().append(group.widget[i].imageId).append("_")
                                        .append(this.imageSuffix).toString();
                            }
                            images.add(StyleUtils.loadImage(this.activity, imageName,
                                    (String) xla.getAllImages().get(imageName)));
                        }
                        addActionRow(this.activity, this.rootLayout, titles, images, xla);
                    }
                    // This test is not chained to the bt-widget1 test, but a group has one layout,
                    // so at most one branch runs. The gradient is read from the group's style; a
                    // style name containing "@" is first looked up in the texts, and an empty
                    // gradient is passed when the style or its "gradient" key is missing.
                    if (group.layout != null && group.layout.equals("bt-widget2")) {
                        List<String> titles = new ArrayList<>();
                        for (int i = 0; group.stringRes != null && i < group.stringRes.length; i++) {
                            String text = group.stringRes[i].text;
                            if (text.contains("@")) {
                                text = (String) xla.getAllTexts().get(text);
                            }
                            titles.add(text);
                        }
                        String gradient;
                        if (group.style != null) {
                            String groupStyle = group.style;
                            if (group.style.contains("@")) {
                                groupStyle = (String) xla.getAllTexts().get(group.style);
                            }
                            HashMap<String, String> styleMap = this.styles.get(groupStyle);
                            if (styleMap != null && styleMap.containsKey("gradient")) {
                                gradient = styleMap.get("gradient");
                            } else {
                                gradient = "";
                            }
                        } else {
                            gradient = "";
                        }
                        addAttributionRow(this.activity, this.rootLayout, titles, gradient);
                    } else if (group.layout != null && group.layout.equals("list-details")) {
                        addDetailList(this.activity, this.rootLayout, buildDetailItems(group, xla), 0);
                    } else if (group.layout != null && group.layout.equals("list-details2")) {
                        addDetailList(this.activity, this.rootLayout, buildDetailItems(group, xla), 1);
                    } else if (group.layout != null && group.layout.equals("overlay-widget")) {
                        LayoutFactory factory = new LayoutFactory();
                        factory.index = this.elementIndex;
                        factory.lastId = this.lastViewId;
                        factory.nextId = this.nextViewId;
                        this.rootLayout.addView(factory.buildRow(this.activity, xla, this.styles, group));
                        this.elementIndex = factory.index;
                        this.lastViewId = factory.nextId;
                        this.nextViewId = factory.nextId + 1;
                    } else if (group.layout != null && group.layout.equals("wrap.toolbar")) {
                        LayoutFactory factory = new LayoutFactory();
                        factory.index = this.elementIndex;
                        factory.lastId = this.lastViewId;
                        factory.nextId = this.nextViewId;
                        WidgetTextView toolbarText = factory.buildLabel(this.activity, xla, this.styles, group);
                        if (toolbarText != null) {
                            this.contentHost.addToToolbar(toolbarText);
                            this.elementIndex = factory.index;
                            this.lastViewId = factory.nextId;
                            this.nextViewId = factory.nextId + 1;
                        }
                    } else if (group.layout != null && group.layout.contains("wrap-single-line")) {
                        TableRow tableRow = new TableRow(this.activity);
                        tableRow.setId(this.nextViewId);
                        tableRow.setWeightSum(group.stringRes.length);
                        int belowId = this.lastViewId;
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                        layoutParams.addRule(3, belowId);
                        layoutParams.addRule(14);
                        tableRow.setLayoutParams(layoutParams);
                        boolean added = false;
                        for (int i = 0; i < group.stringRes.length; i++) {
                            StringRes element = group.stringRes[i];
                            if (!element.text.equals("temp_filler")) {
                                String value = StyleUtils.resolveText(element.text, xla);
                                if (value != null && !value.trim().isEmpty()) {
                                    WidgetTextView textView = new WidgetTextView(this.activity);
                                    TableRow.LayoutParams rowParams = new TableRow.LayoutParams(-1, -2, 1.0F);
                                    textView.setLayoutParams(rowParams);
                                    textView.setText(TextFormatter.format(value));
                                    if (this.styles != null && this.styles.containsKey("single.line.default")) {
                                        StyleUtils.applyRowTextStyle(this.activity, this.styles,
                                                "single.line.default", textView, rowParams);
                                    }
                                    if (element.style != null) {
                                        StyleUtils.applyRowTextStyle(this.activity, this.styles, element.style,
                                                textView, rowParams);
                                    }
                                    // Values starting with "+" get one fixed colour and values
                                    // starting with "-" another; all others keep the colour set by
                                    // the styles.
                                    if (StyleUtils.resolveText(element.text, xla).startsWith("+")) {
                                        textView.setTextColor(Color.parseColor("#00AA8D"));
                                    } else if (StyleUtils.resolveText(element.text, xla).startsWith("-")) {
                                        textView.setTextColor(Color.parseColor("#ED2939"));
                                    }
                                    tableRow.addView(textView);
                                    added = true;
                                }
                            } else {
                                this.elementIndex--;
                            }
                            // As in buildDetailItems: the cells, which follow the group in the element
                            // list, are passed over, and a filler's decrement is taken back.
                            this.elementIndex++;
                        }
                        // The row is added only when at least one cell was shown. For example,
                        // with cells "+5", "temp_filler" and "  ", only "+5" is shown, and
                        // elementIndex advances by 2 across the loop.
                        if (added) {
                            this.rootLayout.addView(tableRow);
                            this.lastViewId = this.nextViewId;
                            this.nextViewId = this.lastViewId + 1;
                        }
                    } else if (group.layout != null && group.layout.contains("wrap-single-span")) {
                        // The row shows the group's cells, which follow the group in the element
                        // list (fillers carry no index and are not there): they are passed over.
                        for (int i = 0; group.stringRes != null && i < group.stringRes.length; i++) {
                            this.elementIndex += group.stringRes[i].parserIndex != null ? 1 : 0;
                        }
                        for (int i = 0; group.widget != null && i < group.widget.length; i++) {
                            this.elementIndex += group.widget[i].parserIndex != null ? 1 : 0;
                        }
                        // A failure here is only printed in debug mode; the cells' entries have
                        // already been passed over, so the loop continues after the group.
                        try {
                            addSpanRow(group, xla, this.rootLayout);
                        } catch (Exception e) {
                            if (DebugConfig.enabled) {
                                e.printStackTrace();
                            }
                        }
                    } else if (group.layout != null && group.layout.contains("center.single.line")) {
                        LinearLayout lineLayout = new LinearLayout(this.activity);
                        lineLayout.setOrientation(0);
                        lineLayout.setId(this.nextViewId);
                        lineLayout.setLayoutParams(LayoutParamsFactory.below(this.lastViewId));
                        lineLayout.setGravity(17);
                        int textSize = (int) this.activity.getResources().getDimension(R.dimen.defaultTextSize);
                        for (int i = 0; i < group.stringRes.length; i++) {
                            StringRes element = group.stringRes[i];
                            WidgetTextView textView = new WidgetTextView(this.activity);
                            textView.setGravity(17);
                            textView.setText(TextFormatter.format(StyleUtils.resolveText(element.text, xla)));
                            if (this.styles != null && this.styles.containsKey("center.single.line")) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                                StyleUtils.applyTextStyle(this.activity, this.styles, "center.single.line",
                                        textView, layoutParams);
                            } else {
                                textView.setTextColor(Color.rgb(Integer.parseInt(element.fontColorR),
                                        Integer.parseInt(element.fontColorG), Integer.parseInt(element.fontColorB)));
                                textView.setTextSize(textSize);
                            }
                            if (element.style != null) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                                StyleUtils.applyTextStyle(this.activity, this.styles, element.style, textView,
                                        layoutParams);
                            }
                            lineLayout.addView(textView);
                        }
                        this.rootLayout.addView(lineLayout);
                        this.lastViewId = this.nextViewId;
                        this.nextViewId = this.lastViewId + 1;
                    } else if (group.layout != null && group.layout.contains("paragraph.center")) {
                        int textSize = (int) this.activity.getResources().getDimension(R.dimen.defaultTextSize);
                        String paragraph = "";
                        String paragraphStyle = "";
                        for (int i = 0; i < group.stringRes.length; i++) {
                            StringRes element = group.stringRes[i];
                            if (!element.text.equals("temp_filler")) {
                                if (!paragraph.isEmpty()) {
                                    paragraph = new StringBuilder().append(paragraph).append(" ").toString();
                                }
                                if (element.style != null) {
                                    paragraphStyle = element.style;
                                }
                                paragraph = new StringBuilder().append(paragraph)
                                        .append(StyleUtils.resolveText(element.text, xla)).toString();
                            }
                        }
                        if (!paragraph.trim().isEmpty()) {
                            WidgetTextView textView = new WidgetTextView(this.activity);
                            textView.setId(this.nextViewId);
                            textView.setText(paragraph);
                            textView.setTextSize(textSize);
                            if (this.styles != null && this.styles.containsKey("paragraph.center")) {
                                StyleUtils.applyParagraphStyle(this.activity, this.styles.get("paragraph.center"),
                                        textView, this.lastViewId, false);
                            }
                            if (this.styles != null && this.styles.containsKey(paragraphStyle)) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                                StyleUtils.applyTextStyle(this.activity, this.styles, paragraphStyle, textView,
                                        layoutParams);
                            }
                            this.rootLayout.addView(textView);
                            this.lastViewId = this.nextViewId;
                            this.nextViewId = this.lastViewId + 1;
                        }
                    } else if (group.layout != null && group.layout.equals("white-border-start")) {
                        if (this.styles != null && this.styles.containsKey("group.override.textcolor")) {
                            StyleUtils.applyOverride(this.styles, "group.override.textcolor");
                        }
                        this.rootLayout = createStyledLayout(this.activity, this.rootLayout, group.style);
                    } else if (group.layout != null && group.layout.equals("white-border-end")) {
                        // The root and the id chain are restored from the inherited lastLayout,
                        // tmpId and layoutCounter fields. When lastLayout is null, nothing is
                        // restored and the text-colour default is still reapplied.
                        RelativeLayout outerLayout = this.lastLayout;
                        if (outerLayout != null) {
                            this.rootLayout = outerLayout;
                            this.lastViewId = this.tmpId;
                            this.nextViewId = this.layoutCounter;
                        }
                        if (this.styles != null && this.styles.containsKey("group.default.color")) {
                            StyleUtils.applyOverride(this.styles, "group.default.color");
                        }
                    }
                }
                // Moves to the next entry; branches that consumed child entries have already
                // advanced the index past them.
                this.elementIndex++;
            }
            // Popup screens are shown as dialogs around popupLayout and never placed in the
            // container. Every path in this block sets popupShown and returns, so the next inline
            // render closes the dialog.
            if (this.screenName.equals("NFCProgress") || screen != null && screen.getView() != null
                    && (screen.getView().equals("failure-popup") || screen.getView().equals("popup")
                    || screen.getView().equals("popup-sheet") || screen.getView().equals("failure-popup-sheet"))) {
                if (screen.getView() != null && screen.getView().equals("failure-popup")) {
                    this.popupDialog = new ContentDialog(this.activity, popupLayout, this.lastViewId, this);
                    this.popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80FFFFFF")));
                } else if (screen.getView() != null && screen.getView().equals("center-popup")) {
                    this.popupDialog = new ContentDialog(this.activity, popupLayout, this.lastViewId, this);
                } else {
                    // Sheets reuse the kept sheet dialog with the new content, or create one.
                    // Touches outside it do not dismiss it.
                    if (screen.getView() != null && (screen.getView().equals("popup-sheet") || screen.getView().equals("failure-popup-sheet"))) {
                        if (this.sheetDialog != null) {
                            this.sheetDialog.setContent(popupLayout);
                        } else {
                            this.sheetDialog = new ModuleInstallIntentResponse(this.activity, popupLayout, this);
                            this.sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
                        }
                        this.sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
                        new HashMap<>().put("brsk", "");
                        this.sheetDialog.setCanceledOnTouchOutside(false);
                        this.sheetDialog.show();
                        if (this.styles != null && this.styles.containsKey("group.default.color")) {
                            StyleUtils.applyOverride(this.styles, "group.default.color");
                        }
                        this.popupShown = true;
                        return;
                    }
                    // Every other popup view, NFCProgress included, gets a new ContentDialog that
                    // keeps the id of the last view placed in it.
                    this.popupDialog = new ContentDialog(this.activity, popupLayout, this.lastViewId, this);
                }
                // Touches outside the dialog do not dismiss it, and the group text colour default
                // is restored after it is shown.
                this.popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
                new HashMap<>().put("brsk", "");
                this.popupDialog.setCanceledOnTouchOutside(false);
                this.popupDialog.show();
                if (this.styles != null && this.styles.containsKey("group.default.color")) {
                    StyleUtils.applyOverride(this.styles, "group.default.color");
                }
                this.popupShown = true;
                return;
            }
            // A RelativeLayout or ScrollView container has its children replaced by the root; a
            // container of any other type receives nothing. A failure while swapping a
            // RelativeLayout's children ends the render silently.
            if (container != null && !this.screenName.equals("NFCProgress") && !isPopup) {
                if (container instanceof RelativeLayout) {
                    try {
                        ((RelativeLayout) container).removeAllViews();
                        ((RelativeLayout) container).addView(this.rootLayout);
                    } catch (Exception e) {
                        boolean debug10 = DebugConfig.enabled;
                        return;
                    }
                }
                boolean isScrollView = container instanceof ScrollView;
                try {
                    if (isScrollView) {
                        ((ScrollView) container).removeAllViews();
                        ((ScrollView) container).addView(this.rootLayout);
                    }
                    // The previous render's dialog stays open until this root has been laid out.
                    // The listener then removes itself so it runs once and cancels whichever
                    // dialogs exist.
                    if (this.popupShown) {
                        this.popupShown = false;
                        final XlaScreenBuilder builder = this;
                        // Close the previous popup once the new screen has been laid out
                        this.rootLayout.getViewTreeObserver()
                                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public final void onGlobalLayout() {
                                boolean debugLayout = DebugConfig.enabled;
                                builder.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                if (builder.sheetDialog != null) {
                                    builder.sheetDialog.cancel();
                                }
                                if (builder.popupDialog != null) {
                                    builder.popupDialog.cancel();
                                }
                            }
                        });
                        return;
                    }
                    return;
                } catch (Exception e) {
                    boolean debug11 = DebugConfig.enabled;
                }
                return;
            }
        } else {
            // Drawer screens are built by MenuRegistry and handed to the host as drawer content;
            // any sheet or popup dialog still open is cancelled.
            MenuRegistry.buildMenu(elements, xla, this.activity, type);
            this.contentHost.addDrawerContent(type);
            if (this.sheetDialog != null) {
                this.sheetDialog.cancel();
            }
            if (this.popupDialog != null) {
                this.popupDialog.cancel();
            }
        }
    }

    /** Widget kinds mapped to the script functions that the screen's Actions give their keys. */
    static final class WidgetIndex extends HashMap<String, String> {
    }

    /**
     * Each widget kind appears once, however many widgets share it, and starts with an empty task.
     * The filled index is returned, and findExistingView treats a task still empty after
     * resolveTasks as none.
     */
    private WidgetIndex buildWidgetIndex(ArrayList<ScreenEntry> elements, CompiledXLA xla) {
        WidgetIndex index = new WidgetIndex();
        for (ScreenEntry entry : elements) {
            if (entry.type.equals("Widget")) {
                index.put(((Widget) entry.value).name, "");
            }
        }
        resolveTasks(index);
        return index;
    }

    /** The task of a widget kind's key, null when the screen gives it none. */
    private String findExistingView(String kind, WidgetIndex index) {
        // A kind missing from the index and a kind left with an empty task both yield null.
        String task = index.get(kind);
        return task == null || task.isEmpty() ? null : task;
    }

    /** Binds the given keys to the tasks of the screen's Actions. */
    private void postParams(HashMap<String, String> params) {
        // The keys' resolved tasks are passed straight on to bindActionEvents.
        bindActionEvents(resolveTasks(params));
    }
}
