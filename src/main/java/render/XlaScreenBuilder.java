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

/**
 * Builds the Android view tree for one compiled XLA screen from its element list. Views are placed
 * in a RelativeLayout as a vertical chain, and popup screens are shown in a dialog or sheet.
 */
public class XlaScreenBuilder implements ContentController {
    private boolean layoutPending;
    ModuleStatus moduleStatus;
    private int nextViewId;
    private CompiledXLA currentXla;
    public ScreenEvents.Listener screenListener;
    RelativeLayout rootLayout;
    private Integer screenWidth;
    private Integer screenHeight;
    private int lastViewId;
    private ArrayList<XlaElement> screenElements;
    private int savedLastViewId;
    private int savedNextViewId;
    private RelativeLayout savedRootLayout;
    private MenuBuilder menuBuilder;
    private String statusText;
    RenderCallback renderCallback;
    String tag = new StringBuilder("XipPOS : ").append(getClass().getSimpleName()).toString();
    public SheetDialog sheetDialog = null;
    public PopupDialog popupDialog = null;
    private String screenName = "";
    private int elementIndex = 0;
    String inputValue = "";
    private String titleText = "";
    private String imageSuffix = "";
    private boolean popupShown = false;
    boolean groupFlag = false;
    private RenderConfig config = RenderConfig.getInstance();
    private HostActivity activity;
    private o.RendererCallback contentHost;
    private HashMap<String, HashMap<String, String>> styles;

    final class TextItem {
        String text;
        private XlaScreenBuilder owner = XlaScreenBuilder.this;

        private TextItem() {}

        TextItem(byte b) {
            this();
        }
    }

    final class DetailItem {
        int position;
        int type;
        TextElement element;
        private XlaScreenBuilder owner = XlaScreenBuilder.this;

        private DetailItem() {}

        DetailItem(byte b) {
            this();
        }
    }

    /**
     * Renders one screen: the header elements come first, then every element in order is turned
     * into views, and the result goes into the container, a dialog, a sheet or the drawer.
     */
    public final void renderScreen(ArrayList<XlaElement> elements, CompiledXLA xla, Object container,
            RenderCallback callback) {
        xla.getXlaName();
        boolean debug = DebugConfig.enabled;
        this.layoutPending = false;
        boolean broadcastPending = ProgressBroadcaster.pending;
        boolean debug1 = DebugConfig.enabled;
        // Releases the broadcaster of the menu kept from the previous screen before any new menu
        // is built.
        MenuBuilder previousMenu = this.menuBuilder;
        if (previousMenu != null) {
            ProgressBroadcaster previousBroadcaster = previousMenu.broadcaster;
            if (previousBroadcaster != null) {
                previousBroadcaster.release();
            } else {
                boolean debug2 = DebugConfig.enabled;
            }
        }
        ProgressBroadcaster.pending = false;
        // The shared session store is created on the first render only.
        if (SessionStore.instance == null) {
            SessionStore.instance = new SessionStore();
        }
        // The two counters form the layout chain. Each appended view takes nextViewId as its id
        // and is placed BELOW lastViewId; then lastViewId becomes that id and nextViewId becomes
        // one more. Starting at 1 and 0, the first view gets id 1 with anchor 0, which
        // RelativeLayout treats as no anchor, so it sits at the top. The second view gets id 2,
        // below view 1.
        this.nextViewId = 1;
        this.lastViewId = 0;
        this.titleText = "";
        // The image suffix is recomputed on every render from the current display.
        this.imageSuffix = ScreenUtils.getDensitySuffix(this.activity);
        boolean debug3 = DebugConfig.enabled;
        this.renderCallback = callback;
        this.rootLayout = new RelativeLayout(this.activity);
        // Content is aligned to the top (Gravity.TOP).
        this.rootLayout.setGravity(48);
        Display defaultDisplay = this.activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // The display size is stored in pixels.
        this.screenWidth = point.x;
        this.screenHeight = point.y;
        // Callers must pass at least three elements in a fixed order: index 0 holds the Screen,
        // index 1 the screen name and index 2 the type code.
        String screenType = ((ScreenTypeElement) elements.get(2).payload).typeCode;
        String style = "";
        Screen screen = null;
        if (elements.size() > 0) {
            try {
                this.screenName = ((ScreenNameElement) elements.get(1).payload).name;
                xla.getXlaName();
                boolean debug4 = DebugConfig.enabled;
                screen = (Screen) elements.get(0).payload;
                if (screen.getStyle() != null) {
                    style = screen.getStyle();
                } else {
                    style = "";
                }
                if (screen.getAddon() != null && !screen.getAddon().isEmpty()) {
                    ArrayList<XlaElement> screenObject = xla.getScreenObject(((Screen) elements.get(0).payload).getAddon());
                    if (screenObject != null) {
                        // An addon screen of type 4, 5 or 6 is rendered into the drawer next to
                        // this screen. Other addon types are ignored.
                        int addonType = Integer.parseInt(((ScreenTypeElement) screenObject.get(2).payload).typeCode);
                        if (addonType == 4 || addonType == 5 || addonType == 6) {
                            DrawerRenderer.render(screenObject, xla, this.activity, addonType);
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
        // Covers both dialog views and sheet views. Such screens are never attached to the
        // container below.
        boolean isPopup = screen != null && screen.getView() != null
                && (screen.getView().equals("failure-popup") || screen.getView().equals("popup")) || screen != null
                && screen.getView() != null
                && (screen.getView().equals("failure-popup-sheet") || screen.getView().equals("popup-sheet"));
        int type = Integer.parseInt(screenType);
        // Screen types 4 and 5 are rendered into the drawer
        if (type != 4 && type != 5) {
            RelativeLayout popupLayout = new RelativeLayout(this.activity);
            popupLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
            // Popup and sheet views are built into a wrap-height layout, which later becomes the
            // dialog content instead of the container's child. The text color override set here is
            // reverted with group.default.color once the dialog is shown.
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
            // The element list is reused across renders; only the first call allocates it.
            if (this.screenElements != null) {
                this.screenElements.clear();
            } else {
                this.screenElements = new ArrayList<>();
                this.currentXla = new CompiledXLA();
            }
            View decorView = this.activity.getWindow().getDecorView();
            // Backgrounds are applied in layers: the default style or resource color first, then
            // the screen style's background.color, then the named style. Each later call overrides
            // the earlier ones.
            if (this.styles != null && this.styles.containsKey("screen.default")) {
                StyleUtils.applyBackground(decorView, this.rootLayout, this.styles.get("screen.default"));
            } else {
                decorView.setBackgroundColor(this.activity.getResources().getColor(R.color.default_background));
                this.rootLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.default_background));
            }
            if (screen.getStyle() != null) {
                HashMap<String, String> screenStyle = this.styles.get(screen.getStyle());
                if (screenStyle != null && screenStyle.containsKey("background.color")) {
                    this.rootLayout.setBackgroundColor(Color.parseColor(screenStyle.get("background.color")));
                }
            }
            String backArrowState;
            if (!style.isEmpty()) {
                if (this.styles != null && this.styles.containsKey(style)) {
                    StyleUtils.applyBackground(decorView, this.rootLayout, this.styles.get(style));
                    if (this.styles.get(style).containsKey("background.color.parent")) {
                        this.contentHost.changeBackground(this.styles.get(style).get("background.color.parent"));
                    }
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
                    if (this.styles.get(style).containsKey("show-content")
                            && this.styles.get(style).get("show-content").equals("blend")
                            && this.styles.get(style).containsKey("view.name")) {
                        String viewName = this.styles.get(style).get("view.name");
                        this.contentHost.showContent("blend", viewName);
                    }
                    // When the key is present but not "visible", the menu keeps its state from the
                    // previous screen. Only an absent key hides the menu.
                    if (this.styles.get(style).containsKey("hamburger_menu")) {
                        if (this.styles.get(style).get("hamburger_menu").equals("visible")) {
                            this.contentHost.menuVisible(true);
                        }
                    } else {
                        this.contentHost.menuVisible(false);
                    }
                    // backArrowState decides later where an inner Screen's text goes: onto the
                    // back arrow when it is visible, otherwise into the title.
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
            this.screenElements.addAll(elements);
            boolean debug5 = DebugConfig.enabled;
            this.currentXla = xla;
            this.inputValue = "";
            WidgetIndex widgetIndex = buildWidgetIndex(this.screenElements, xla);
            this.elementIndex = 0;
            // elementIndex is a field so that helpers can move it. Every branch ends at the shared
            // increment at the bottom of the loop.
            while (this.elementIndex < this.screenElements.size()) {
                String elementType = this.screenElements.get(this.elementIndex).type;
                boolean debug6 = DebugConfig.enabled;
                if (this.screenElements.get(this.elementIndex).type.equals("Widget")) {
                    WidgetElement widget = (WidgetElement) this.screenElements.get(this.elementIndex).payload;
                    String widgetKind = widget.kind;
                    boolean debug7 = DebugConfig.enabled;
                    // On type-1 screens whose input type resolves to "1", the title widget is kept
                    // in titleText and not added as a view. Widgets flagged needsRefresh are not
                    // added here at all.
                    if (widget.kind.equals("title") && Integer.parseInt(screenType) == 1
                            && xla.getInputType() != null
                            && StyleUtils.resolveText(xla.getInputType(), xla).equals("1")) {
                        this.titleText = StyleUtils.resolveText(widget.text, xla);
                    } else if (!widget.needsRefresh) {
                        addWidget(findExistingView(widget.kind, widgetIndex), widget,
                                StyleUtils.resolveText(widget.text, xla), this.rootLayout, this.activity, xla);
                    } else {
                        String refreshType = this.screenElements.get(this.elementIndex).type;
                        boolean debug8 = DebugConfig.enabled;
                    }
                } else if (this.screenElements.get(this.elementIndex).type.equals("home")) {
                    HomeDrawerElement homeDrawer = (HomeDrawerElement) this.screenElements.get(this.elementIndex).payload;
                    this.contentHost.addHomeDrawer(homeDrawer);
                } else if (this.screenElements.get(this.elementIndex).type.equals("StringRes")) {
                    addStringResources(this.screenElements, this.rootLayout, this.activity, xla);
                } else if (this.screenElements.get(this.elementIndex).type.equalsIgnoreCase("screen")) {
                    Screen innerScreen = (Screen) this.screenElements.get(this.elementIndex).payload;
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
                    MenuHeader header = (MenuHeader) this.screenElements.get(this.elementIndex).payload;
                    List<MenuEntry> menuEntries = new ArrayList<>();
                    if (header.items != null) {
                        for (MenuItem item : header.items) {
                            if (item != null) {
                                MenuEntry entry = new MenuEntry();
                                // The header's title, subtitle and style are copied onto the first
                                // kept entry only.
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
                                String label = TextFormatter.format(StyleUtils.resolveText(item.label, xla));
                                // Entries whose label is "nil" or empty are dropped. A null label
                                // passes this test and is kept. An item without an action falls
                                // back to the header default.
                                if (label == null || !label.equals("nil") && !label.isEmpty()) {
                                    entry.label = label;
                                    entry.action = item.action != null ? item.action : header.defaults.action;
                                    menuEntries.add(entry);
                                }
                            }
                        }
                    }
                    // A header with neither title nor style gets a plain menu list. Otherwise a
                    // bar is added, in mode 0 when the style contains "text" and in mode 1
                    // otherwise, followed by the list.
                    if (header.title == null && header.style == null) {
                        try {
                            RelativeLayout menuLayout = new MenuBuilder(this).build(this.activity, this.nextViewId,
                                    this.lastViewId, menuEntries, xla);
                            try {
                                this.rootLayout.removeView(menuLayout);
                            } catch (Exception e) {
                                if (DebugConfig.enabled) {
                                    e.printStackTrace();
                                }
                            }
                            this.rootLayout.addView(menuLayout);
                            this.lastViewId = this.nextViewId;
                            this.nextViewId = this.lastViewId + 1;
                        } catch (Exception e) {
                            if (DebugConfig.enabled) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        View menuBar;
                        if (header.style.contains("text")) {
                            menuBar = new MenuBarView(this.activity, menuEntries, xla, 0, this);
                        } else {
                            menuBar = new MenuBarView(this.activity, menuEntries, xla, 1, this);
                        }
                        menuBar.setId(this.nextViewId);
                        int belowId = this.lastViewId;
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                        layoutParams.addRule(3, belowId);
                        layoutParams.addRule(14);
                        menuBar.setLayoutParams(layoutParams);
                        this.rootLayout.addView(menuBar);
                        // The builder is kept so that the next render can release its broadcaster
                        // first.
                        this.menuBuilder = new MenuBuilder(this);
                        ProgressBroadcaster menuBroadcaster = this.menuBuilder.broadcaster;
                        if (menuBroadcaster != null) {
                            menuBroadcaster.release();
                        } else {
                            boolean debug9 = DebugConfig.enabled;
                        }
                        this.rootLayout.addView(this.menuBuilder.build(this.activity, this.nextViewId,
                                this.lastViewId, menuEntries, xla));
                        this.lastViewId = this.nextViewId;
                        this.nextViewId = this.lastViewId + 1;
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("brsk", "");
                    postParams(params);
                } else if (this.screenElements.get(this.elementIndex).type.equals("Group")) {
                    GroupElement group = (GroupElement) this.screenElements.get(this.elementIndex).payload;
                    if (group.kind != null && group.kind.equals("bt-widget1")) {
                        List<String> titles = new ArrayList<>();
                        List<Bitmap> images = new ArrayList<>();
                        for (int i = 0; group.texts != null && i < group.texts.length; i++) {
                            String text = group.texts[i].text;
                            // Texts containing "@" are keys into the compiled text table and are
                            // replaced by their value.
                            if (text.contains("@")) {
                                text = (String) xla.getAllTexts().get(text);
                            }
                            titles.add(text);
                        }
                        for (int i = 0; group.images != null && i < group.images.length; i++) {
                            String imageName = group.images[i].name;
                            // The density-specific image is preferred. For example, name "logo"
                            // with suffix "hd" looks up "logo_hd" first and falls back to "logo".
                            if (xla.getAllImages()
                                    .containsKey(new StringBuilder().append(group.images[i].name).append("_")
                                    .append(this.imageSuffix).toString())) {
                                imageName = new StringBuilder().append(group.images[i].name).append("_")
                                        .append(this.imageSuffix).toString();
                            }
                            images.add(StyleUtils.loadImage(this.activity, imageName,
                                    (String) xla.getAllImages().get(imageName)));
                        }
                        addButtonWidget(this.activity, this.rootLayout, titles, images, xla);
                    }
                    if (group.kind != null && group.kind.equals("bt-widget2")) {
                        List<String> titles = new ArrayList<>();
                        for (int i = 0; group.texts != null && i < group.texts.length; i++) {
                            String text = group.texts[i].text;
                            if (text.contains("@")) {
                                text = (String) xla.getAllTexts().get(text);
                            }
                            titles.add(text);
                        }
                        String gradient;
                        // A style name containing "@" is resolved through the text table. The
                        // gradient stays empty when the style or its gradient key is missing.
                        if (group.style != null && this.styles.containsKey(group.style)) {
                            String groupStyle = group.style;
                            if (group.style.contains("@")) {
                                groupStyle = (String) xla.getAllTexts().get(group.style);
                            }
                            HashMap<String, String> styleMap = this.styles.get(groupStyle);
                            if (styleMap.containsKey("gradient")) {
                                gradient = styleMap.get("gradient");
                            } else {
                                gradient = "";
                            }
                        } else {
                            gradient = "";
                        }
                        addGradientButtons(this.activity, this.rootLayout, titles, gradient);
                    } else if (group.kind != null && group.kind.equals("list-details")) {
                        // Both detail-list kinds share one builder and differ only in the last
                        // argument, 0 or 1.
                        addDetailList(this.activity, this.rootLayout, buildDetailItems(group, xla), 0);
                    } else if (group.kind != null && group.kind.equals("list-details2")) {
                        addDetailList(this.activity, this.rootLayout, buildDetailItems(group, xla), 1);
                    } else if (group.kind != null && group.kind.equals("overlay-widget")) {
                        GroupWidgetFactory factory = new GroupWidgetFactory();
                        // The factory may consume more elements of the group and assign several
                        // ids. So the index and both counters are handed over and read back, and
                        // the outer loop resumes after whatever the factory consumed.
                        factory.elementIndex = this.elementIndex;
                        factory.belowId = this.lastViewId;
                        factory.viewId = this.nextViewId;
                        this.rootLayout.addView(factory.createOverlay(this.activity, xla, this.styles, group));
                        this.elementIndex = factory.elementIndex;
                        this.lastViewId = factory.viewId;
                        this.nextViewId = factory.viewId + 1;
                    } else if (group.kind != null && group.kind.equals("wrap.toolbar")) {
                        GroupWidgetFactory factory = new GroupWidgetFactory();
                        factory.elementIndex = this.elementIndex;
                        factory.belowId = this.lastViewId;
                        factory.viewId = this.nextViewId;
                        WidgetTextView toolbarText = factory.createToolbarText(this.activity, xla, this.styles, group);
                        // The index and counters are taken from the factory only when a toolbar
                        // view came back. Otherwise the loop carries on from its own index and the
                        // ids stay as they were.
                        if (toolbarText != null) {
                            this.contentHost.addToToolbar(toolbarText);
                            this.elementIndex = factory.elementIndex;
                            this.lastViewId = factory.viewId;
                            this.nextViewId = factory.viewId + 1;
                        }
                    } else if (group.kind != null && group.kind.contains("wrap-single-line")) {
                        TableRow tableRow = new TableRow(this.activity);
                        tableRow.setId(this.nextViewId);
                        // The weight sum equals the number of texts, and each cell gets weight 1,
                        // so three texts give three equal columns.
                        tableRow.setWeightSum(group.texts.length);
                        int belowId = this.lastViewId;
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                        layoutParams.addRule(3, belowId);
                        layoutParams.addRule(14);
                        tableRow.setLayoutParams(layoutParams);
                        boolean added = false;
                        for (int i = 0; i < group.texts.length; i++) {
                            TextElement element = group.texts[i];
                            if (!element.text.equals("temp_filler")) {
                                String value = StyleUtils.resolveText(element.text, xla);
                                // A value that resolves to blank gets no cell.
                                if (value != null && !value.trim().isEmpty()) {
                                    WidgetTextView textView = new WidgetTextView(this.activity);
                                    TableRow.LayoutParams rowParams = new TableRow.LayoutParams(-1, -2, 1.0F);
                                    textView.setLayoutParams(rowParams);
                                    textView.setText(TextFormatter.format(value));
                                    // The default single-line style is applied first and the
                                    // element's own style on top of it.
                                    if (this.styles != null && this.styles.containsKey("single.line.default")) {
                                        StyleUtils.applyRowTextStyle(this.activity, this.styles,
                                                "single.line.default", textView, rowParams);
                                    }
                                    if (element.style != null) {
                                        StyleUtils.applyRowTextStyle(this.activity, this.styles, element.style,
                                                textView, rowParams);
                                    }
                                    // A resolved value starting with "+" or "-" gets its own text
                                    // color. This is set after the styles, so it overrides any
                                    // style color.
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
                        }
                        // The row is added and the counters advanced only when at least one cell
                        // exists, so an empty group takes no id.
                        if (added) {
                            this.rootLayout.addView(tableRow);
                            this.lastViewId = this.nextViewId;
                            this.nextViewId = this.lastViewId + 1;
                        }
                    } else if (group.kind != null && group.kind.contains("wrap-single-span")) {
                        try {
                            addSpanLine(group, xla, this.rootLayout);
                        } catch (Exception e) {
                            if (DebugConfig.enabled) {
                                e.printStackTrace();
                            }
                        }
                    } else if (group.kind != null && group.kind.contains("center.single.line")) {
                        LinearLayout lineLayout = new LinearLayout(this.activity);
                        // A horizontal line with its content centered (Gravity.CENTER).
                        lineLayout.setOrientation(0);
                        lineLayout.setId(this.nextViewId);
                        lineLayout.setLayoutParams(LayoutUtils.belowView(this.activity, this.lastViewId));
                        lineLayout.setGravity(17);
                        int textSize = (int) this.activity.getResources().getDimension(R.dimen.defaultTextSize);
                        for (int i = 0; i < group.texts.length; i++) {
                            TextElement element = group.texts[i];
                            WidgetTextView textView = new WidgetTextView(this.activity);
                            textView.setGravity(17);
                            textView.setText(TextFormatter.format(StyleUtils.resolveText(element.text, xla)));
                            // When the shared style exists, it replaces the element's own color.
                            // Otherwise red, green and blue are decimal strings parsed to ints,
                            // and a non-numeric value throws.
                            if (this.styles != null && this.styles.containsKey("center.single.line")) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                                StyleUtils.applyTextStyle(this.activity, this.styles, "center.single.line",
                                        textView, layoutParams);
                            } else {
                                textView.setTextColor(Color.rgb(Integer.parseInt(element.red),
                                        Integer.parseInt(element.green), Integer.parseInt(element.blue)));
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
                    } else if (group.kind != null && group.kind.contains("paragraph.center")) {
                        int textSize = (int) this.activity.getResources().getDimension(R.dimen.defaultTextSize);
                        String paragraph = "";
                        String paragraphStyle = "";
                        // Joins the resolved texts with single spaces and skips temp_filler
                        // entries. For example, ["Total", "12.00"] gives "Total 12.00". The last
                        // element that carries a style sets the paragraph style.
                        for (int i = 0; i < group.texts.length; i++) {
                            TextElement element = group.texts[i];
                            if (!element.text.equals("temp_filler")) {
                                if (i > 0) {
                                    paragraph = new StringBuilder().append(paragraph).append(" ").toString();
                                }
                                if (element.style != null) {
                                    paragraphStyle = element.style;
                                }
                                paragraph = new StringBuilder().append(paragraph)
                                        .append(StyleUtils.resolveText(element.text, xla)).toString();
                            }
                        }
                        // A blank paragraph adds no view and takes no id.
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
                    } else if (group.kind != null && group.kind.equals("white-border-start")) {
                        if (this.styles != null && this.styles.containsKey("group.override.textcolor")) {
                            StyleUtils.applyOverride(this.styles, "group.override.textcolor");
                        }
                        // From here on, views go into the bordered group's layout until a
                        // white-border-end element arrives.
                        this.rootLayout = startBorderGroup(this.activity, this.rootLayout, group.style);
                    } else if (group.kind != null && group.kind.equals("white-border-end")) {
                        // Restores the outer layout and its id counters from the saved fields. If
                        // nothing was saved, views keep going into the current layout.
                        RelativeLayout outerLayout = this.savedRootLayout;
                        if (outerLayout != null) {
                            this.rootLayout = outerLayout;
                            this.lastViewId = this.savedLastViewId;
                            this.nextViewId = this.savedNextViewId;
                        }
                        if (this.styles != null && this.styles.containsKey("group.default.color")) {
                            StyleUtils.applyOverride(this.styles, "group.default.color");
                        }
                    }
                }
                this.elementIndex++;
            }
            // Popup and sheet screens end here: the dialog is shown and the method returns without
            // touching the container.
            if (this.screenName.equals("NFCProgress") || screen != null && screen.getView() != null
                    && (screen.getView().equals("failure-popup") || screen.getView().equals("popup")
                    || screen.getView().equals("popup-sheet"))) {
                if (screen.getView() != null && screen.getView().equals("failure-popup")) {
                    this.popupDialog = new PopupDialog(this.activity, popupLayout, this.lastViewId, this);
                    this.popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80FFFFFF")));
                } else if (screen.getView() != null && screen.getView().equals("center-popup")) {
                    this.popupDialog = new PopupDialog(this.activity, popupLayout, this.lastViewId, this);
                } else if (screen.getView() != null && screen.getView().equals("failure-popup-sheet")) {
                    if (this.sheetDialog != null) {
                        this.sheetDialog.setContent(popupLayout);
                    } else {
                        this.sheetDialog = new SheetDialog(this.activity, popupLayout, this);
                        this.sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
                    }
                } else {
                    if (screen.getView() != null && screen.getView().equals("popup-sheet")) {
                        // An existing sheet dialog is reused by swapping its content, so only one
                        // sheet exists at a time.
                        if (this.sheetDialog != null) {
                            this.sheetDialog.setContent(popupLayout);
                        } else {
                            this.sheetDialog = new SheetDialog(this.activity, popupLayout, this);
                            this.sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
                        }
                        this.sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
                        new HashMap<>().put("brsk", "");
                        // The sheet cannot be dismissed by touching outside it.
                        this.sheetDialog.setCanceledOnTouchOutside(false);
                        this.sheetDialog.show();
                        if (this.styles != null && this.styles.containsKey("group.default.color")) {
                            StyleUtils.applyOverride(this.styles, "group.default.color");
                        }
                        // This flag makes the next container render close the dialog once its
                        // layout has finished.
                        this.popupShown = true;
                        return;
                    }
                    this.popupDialog = new PopupDialog(this.activity, popupLayout, this.lastViewId, this);
                }
                this.popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
                new HashMap<>().put("brsk", "");
                // The popup cannot be dismissed by touching outside it.
                this.popupDialog.setCanceledOnTouchOutside(false);
                this.popupDialog.show();
                if (this.styles != null && this.styles.containsKey("group.default.color")) {
                    StyleUtils.applyOverride(this.styles, "group.default.color");
                }
                // This flag makes the next container render close this popup once the new screen
                // is laid out.
                this.popupShown = true;
                return;
            }
            // NFCProgress and popup screens never replace the container content.
            if (container != null && !this.screenName.equals("NFCProgress") && !isPopup) {
                // The container's content is replaced entirely. Only RelativeLayout and ScrollView
                // containers receive the screen.
                if (container instanceof RelativeLayout) {
                    try {
                        ((RelativeLayout) container).removeAllViews();
                        ((RelativeLayout) container).addView(this.rootLayout);
                    } catch (Exception e) {
                        boolean debug10 = DebugConfig.enabled;
                        // If attaching to a RelativeLayout container fails, the rest of the render
                        // is skipped.
                        return;
                    }
                }
                boolean isScrollView = container instanceof ScrollView;
                try {
                    if (isScrollView) {
                        ((ScrollView) container).removeAllViews();
                        ((ScrollView) container).addView(this.rootLayout);
                    }
                    if (this.popupShown) {
                        this.popupShown = false;
                        final XlaScreenBuilder builder = this;
                        // Close the previous popup once the new screen has been laid out
                        this.rootLayout.getViewTreeObserver()
                                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public final void onGlobalLayout() {
                                boolean debugLayout = DebugConfig.enabled;
                                // Global layout fires on every pass, so the listener removes
                                // itself first and runs only once.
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
            // Drawer screens close any open dialog or sheet after the drawer content is added.
            DrawerRenderer.render(elements, xla, this.activity, type);
            this.contentHost.addDrawerContent(type);
            if (this.sheetDialog != null) {
                this.sheetDialog.cancel();
            }
            if (this.popupDialog != null) {
                this.popupDialog.cancel();
            }
        }
    }
}
