/*
 * Turns the attributes of parsed XML elements into model objects and collects them, in the order
 * they are finished, as typed ScreenEntry records in the elements list. Each add method copies the
 * attributes that are present onto a new model object and wraps it with a type tag. If no screen
 * node is open, the entry is appended to elements; otherwise it is placed in the Group tree rooted
 * at currentNode. startScreen opens that tree or goes one level deeper, and depth tracks how far
 * below the root the next element belongs. endScreenNode and endHome close the tree and emit it as
 * a Group, Menu or home entry. Menu groups, menus and home blocks are built up across start, add
 * and end calls through shared fields, so those calls must come in matching order.
 */
package zenvorio;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Screen;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;

import java.util.ArrayList;
import java.util.List;

import app.ScreenName;
import app.ScreenType;
import app.Widget;
import app.XmlTagHandler;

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

import org.xml.sax.Attributes;

/**
 * Handles and builds the screen nodes and elements from the attributes of the elements being parsed.
 */
public class ScreenElementBuilder {
    // nesting level of screens below the current node
    private int depth;
    /**
     * Header of the menu group being built; startMenuGroup and endMenuGroup replace it with a
     * fresh Menus, and addMenuField attaches to it only while it is non-null.
     */
    private Menus menuHeader;
    /**
     * Items gathered by addMenuItem since the last startMenuGroup or endMenuGroup; it is null
     * until one of those runs, so addMenuItem needs one of them first.
     */
    private List<MenuString> menuItems;
    /**
     * Home being built between startHome and endHome; endHome writes into it, so endHome needs
     * startHome to have run.
     */
    private Home homeMenu;
    /**
     * Root of the screen tree being filled; while it is null, the add methods append their entries
     * straight to elements instead of placing them in a tree.
     */
    private Group currentNode;
    /**
     * True between startHome and endHome; it lets attachElement store Xla and NativeWidget entries
     * in node arrays, and it changes how addXla and endScreenNode behave.
     */
    private boolean inHome;
    /**
     * Menu set by startMenu; while it is non-null, ending an outermost screen outside a home emits
     * a Menu entry instead of a Group.
     */
    private Menu menu;
    // attributes of the last started screen, applied to the next node that is built
    private Attributes screenAttributes = null;
    /**
     * Everything the builder emits, flat entries and finished trees mixed, in the order each was
     * finished.
     */
    protected ArrayList<ScreenEntry> elements = new ArrayList<ScreenEntry>();
    // running index handed out to the parsed elements
    protected int counter = -1;
    /**
     * Last addon value brought by a screen; addScreen overwrites it only when the attribute is
     * present and leaves it as it was otherwise.
     */
    protected String addon;
    protected String type;
    /**
     * Must be set before addWidget meets a widget named input that has an inputtype, because that
     * input type is pushed onto this object.
     */
    protected CompiledXLA compiledXla;
    protected XmlTagHandler.ScreenCallback callbackValues;


    /**
     * Builds a Screen from its optional attributes; unlike the Image or Widget builders it takes
     * no parser index, and it opens no tree node, which is left to startScreen.
     */
    protected final void addScreen(Attributes attributes) {
        Screen screen = new Screen();
        if (attributes.getValue("style") != null) {
            screen.setStyle(attributes.getValue("style"));
        }
        if (attributes.getValue("text") != null) {
            screen.setText(attributes.getValue("text"));
        }
        if (attributes.getValue("view") != null) {
            screen.setView(attributes.getValue("view"));
        }
        if (attributes.getValue("statusbar") != null) {
            screen.setStatusbar(attributes.getValue("statusbar"));
        }
        // The addon is also copied to the addon field, where it stays until another screen brings
        // one.
        if (attributes.getValue("addon") != null) {
            screen.setAddon(attributes.getValue("addon"));
            this.addon = attributes.getValue("addon");
        }
        ScreenEntry elm = new ScreenEntry();
        elm.type = "Screen";
        elm.value = screen;
        // With no open node the entry goes to the flat list; otherwise addElement places it at the
        // current depth.
        if (currentNode == null) {
        	elements.add(elm);
        } else {
        	addElement(elm);
        }
            	
    }

    /**
     * Screen names always go to the flat list, even while a screen node is open, so they never
     * become part of a Group tree.
     */
    protected final void addScreenName(Attributes attributes) {
        final ScreenName screenName = new ScreenName();
        if (attributes.getValue("name") != null) {
            screenName.name = attributes.getValue("name");
        }
        if (attributes.getValue("platform") != null) {
            screenName.platform = attributes.getValue("platform");
        }
        // With counter at -1 this yields "0" for the first indexed element; every indexed element
        // after it gets the next number, whatever its kind.
        screenName.parserIndex = String.valueOf(++counter);
        final ScreenEntry elm = new ScreenEntry();
        elm.type = "ScreenName";
        elm.value = screenName;
        elements.add(elm);
    }


    /**
     * Screen types take a parser index; inside a node they become that node's element but are not
     * stored in any of its arrays.
     */
    protected final void addScreenType(Attributes attributes) {
        final ScreenType screenType = new ScreenType();
        if (attributes.getValue("id") != null) {
            screenType.id = attributes.getValue("id");
        }
        screenType.parserIndex = String.valueOf(++counter);
        final ScreenEntry elm = new ScreenEntry();
        elm.type = "ScreenType";
        elm.value = screenType;

        if (currentNode == null) {
            elements.add(elm);

        }
        else {
            addElement(elm);
        }
    }


    /**
     * Corner and frame colour values are kept as the raw attribute strings, and no parser index is
     * assigned to a rectangle.
     */
    protected final void addSolidRectangle(Attributes attributes) {
        final SolidRectangle solidRectangle = new SolidRectangle();
        if (attributes.getValue("X1") != null) {
            solidRectangle.x1 = attributes.getValue("X1");
        }
        if (attributes.getValue("Y1") != null) {
            solidRectangle.y1 = attributes.getValue("Y1");
        }
        if (attributes.getValue("X2") != null) {
            solidRectangle.x2 = attributes.getValue("X2");
        }
        if (attributes.getValue("Y2") != null) {
            solidRectangle.y2 = attributes.getValue("Y2");
        }
        if (attributes.getValue("framecolorR") != null) {
            solidRectangle.frameColorR = attributes.getValue("framecolorR");
        }
        if (attributes.getValue("framecolorG") != null) {
            solidRectangle.frameColorG = attributes.getValue("framecolorG");
        }
        if (attributes.getValue("framecolorB") != null) {
            solidRectangle.frameColorB = attributes.getValue("framecolorB");
        }
        final ScreenEntry elm = new ScreenEntry();
        elm.type = "Solidrectangle";
        elm.value = solidRectangle;

        if (currentNode == null) {
            elements.add(elm);

        }
        else {
            addElement(elm);
        }
    }


    /**
     * Copies the position, type, id, target and alignment strings as given, then takes the next
     * parser index; inside a node the image only becomes the node's element.
     */
    protected final void addImage(Attributes attributes) {
        final Image image = new Image();
        if (attributes.getValue("X1") != null) {
            image.x1 = attributes.getValue("X1");
        }
        if (attributes.getValue("Y1") != null) {
            image.y1 = attributes.getValue("Y1");
        }
        if (attributes.getValue("type") != null) {
            image.type = attributes.getValue("type");
        }
        if (attributes.getValue("imageid") != null) {
            image.imageId = attributes.getValue("imageid");
        }
        if (attributes.getValue("targetlcd") != null) {
            image.targetLcd = attributes.getValue("targetlcd");
        }
        if (attributes.getValue("align") != null) {
            image.align = attributes.getValue("align");
        }
        image.parserIndex = String.valueOf(++counter);
        final ScreenEntry elm = new ScreenEntry();
        elm.type = "Image";
        elm.value = image;

        if (currentNode == null) {
            elements.add(elm);

        }
        else {
            addElement(elm);
        }
    }


    /**
     * Builds an Xla entry; outside a home block it is placed like other elements, but inside one
     * it goes through the branch below so that it lands in the Xla array of the node at the
     * current depth.
     */
    protected final void addXla(Attributes attributes) {
        Xla xla = new Xla();
        if (attributes.getValue("cid") != null) {
            xla.setCid(attributes.getValue("cid"));
        }

        if (attributes.getValue("name") != null) {
            xla.setName(attributes.getValue("name"));
        }

        if (attributes.getValue("activeContent") != null) {
            xla.setActiveContent(attributes.getValue("activeContent"));
        }

        if (attributes.getValue("layout") != null) {
            xla.setLayout(attributes.getValue("layout"));
        }

        xla.setParserIndex(String.valueOf(++counter));


        final ScreenEntry elm = new ScreenEntry();
        elm.type = "Xla";
        elm.value = xla;
        if (currentNode == null) {
            
                elements.add(elm);
            
        }
        else {
             // Inside a home block the Xla is appended to a node's Xla array, but that node's
             // element field is left as it was, unlike in addElement.
             if (inHome) {
                // screen node is linked to an xla as a home menu
                // add xla as a sub child of the current node
                if (depth == 0) {
                    // it's in the current child -- there's no sub branch
                    attachElement(currentNode, elm);
                }
                else {
                    // process sub branch
                    Group leaf = currentNode.child;
                    // When the root has no child yet, one child is created for the Xla whatever
                    // the depth, and that child is the one that receives the pending screen
                    // attributes.
                    if (leaf == null) {
                        // brand new branch -- make one
                        leaf = new Group();


                        attachElement(leaf, elm);
                        if (!inHome)
                            leaf.element = elm;


                        // This consumes the attributes left by the last startScreen, so no node
                        // built later receives them.
                        applyScreenAttributes(leaf);

                        currentNode.child = leaf;
                    }
                    else {
                        // The walk starts at currentNode and takes depth steps, so at depth 1 the
                        // element is attached to currentNode.child itself.
                        leaf = currentNode;
                        // Example with depth 2 and root R whose child A has no child: i=0 moves to
                        // A; i=1 finds A.child null, creates B from the pending attributes, moves
                        // to B and attaches the Xla there.
                        for (int i = 0; i < depth; i++) {
                            if (leaf.child == null) {
                                // build a new child with the pending screen attributes
                                final Group secondaryNode = new Group();
                                applyScreenAttributes(secondaryNode);

                                // add it as a child at this depth
                                leaf.child = secondaryNode;
                            }
                            leaf = leaf.child;

                            if (i == (depth - 1)) {
                                // found it
                                attachElement(leaf, elm);
                            }
                        }
                    }
                }
                if (!inHome)
                    currentNode.element = elm;
            }
             else {
        	addElement(elm);
        }
    
}
    }


    /**
     * Native widgets are placed like other elements; attachElement adds them to a node's array
     * only inside a home block, and otherwise they only become the node's element.
     */
    protected final void addNativeWidget(Attributes attributes) {
        NativeWidget nativeWidget = new NativeWidget();
        if (attributes.getValue("cid") != null) {
            nativeWidget.setCid(attributes.getValue("cid"));
        }

        if (attributes.getValue("name") != null) {
            nativeWidget.setName(attributes.getValue("name"));
        }

        if (attributes.getValue("classPath") != null) {
            nativeWidget.setClassPath(attributes.getValue("classPath"));
        }

        if (attributes.getValue("activeContent") != null) {
            nativeWidget.setActiveContent(attributes.getValue("activeContent"));
        }

        nativeWidget.setParserIndex(String.valueOf(++counter));

        final ScreenEntry elm = new ScreenEntry();
        elm.type = "NativeWidget";
        elm.value = nativeWidget;
        if (currentNode == null) {
        	elements.add(elm);
        }
        else {
        	addElement(elm);
        }
    }


    /**
     * Copies id, text and style and takes the next parser index; inside a node the category only
     * becomes the node's element.
     */
    protected final void addCategory(Attributes attributes) {
        final Category category = new Category();
        if (attributes.getValue("id") != null) {
            category.id = attributes.getValue("id");
        }
        if (attributes.getValue("text") != null) {
            category.text = attributes.getValue("text");
        }
        if (attributes.getValue("style") != null) {
            category.style = attributes.getValue("style");
        }
        category.parserIndex = String.valueOf(++counter);
        final ScreenEntry elm = new ScreenEntry();
        elm.type = "Category";
        elm.value = category;

        if (currentNode == null) {
            elements.add(elm);

        }
        else {
            addElement(elm);
        }
    }


    /**
     * Copies text, font, colour parts, position, style, alignment and target strings as given;
     * once placed in a node, attachElement also appends it to that node's stringRes array.
     */
    protected final void addStringRes(Attributes attributes) {
        final StringRes stringRes = new StringRes();
        if (attributes.getValue("text") != null) {
            stringRes.text = attributes.getValue("text");
        }
        if (attributes.getValue("fontcolorR") != null) {
            stringRes.fontColorR = attributes.getValue("fontcolorR");
        }
        if (attributes.getValue("fontcolorB") != null) {
            stringRes.fontColorB = attributes.getValue("fontcolorB");
        }
        if (attributes.getValue("font") != null) {
            stringRes.font = attributes.getValue("font");
        }
        if (attributes.getValue("fontcolorG") != null) {
            stringRes.fontColorG = attributes.getValue("fontcolorG");
        }
        if (attributes.getValue("y") != null) {
            stringRes.y = attributes.getValue("y");
        }
        if (attributes.getValue("x") != null) {
            stringRes.x = attributes.getValue("x");
        }
        if (attributes.getValue("style") != null) {
            stringRes.style = attributes.getValue("style");
        }
        if (attributes.getValue("align") != null) {
            stringRes.align = attributes.getValue("align");
        }
        if (attributes.getValue("targetlcd") != null) {
            stringRes.targetLcd = attributes.getValue("targetlcd");
        }
        if (attributes.getValue("textalign") != null) {
            stringRes.textAlign = attributes.getValue("textalign");
        }
        stringRes.parserIndex = String.valueOf(++counter);
        final ScreenEntry elm = new ScreenEntry();
        elm.type = "StringRes";
        elm.value = stringRes;
        if (currentNode == null) {
            elements.add(elm);

        }
        else {
            addElement(elm);
        }
    }


    /**
     * Copies each widget attribute that is present as a string; a widget placed in an open node is
     * also appended to that node's widget array by attachElement.
     */
    protected final void addWidget(Attributes attributes) {
        final Widget widget = new Widget();
        if (attributes.getValue("text") != null) {
            widget.text = attributes.getValue("text");
        }
        if (attributes.getValue("name") != null) {
            widget.name = attributes.getValue("name");
        }
        if (attributes.getValue("maxinputlen") != null) {
            widget.maxInputLen = attributes.getValue("maxinputlen");
        }
        if (attributes.getValue("mininputlen") != null) {
            widget.minInputLen = attributes.getValue("mininputlen");
        }
        if (attributes.getValue("inputtype") != null) {
            widget.inputType = attributes.getValue("inputtype");
            // Only a widget whose name is exactly input passes its input type on to compiledXla; a
            // missing name skips this because of the null check.
            if (widget.name != null && widget.name.equals("input")) {
                compiledXla.setInputType(widget.inputType);
            }
        }

        if (attributes.getValue("alphatype") != null) {
            widget.alphaType = attributes.getValue("alphatype");
        }
        if (attributes.getValue("imageid") != null) {
            widget.imageId = attributes.getValue("imageid");
        }
        if (attributes.getValue("textx") != null) {
            widget.textX = attributes.getValue("textx");
        }
        if (attributes.getValue("cursym") != null) {
            widget.curSym = attributes.getValue("cursym");
        }
        if (attributes.getValue("format") != null) {
            widget.format = attributes.getValue("format");
        }
        if (attributes.getValue("defval") != null) {
            widget.defVal = attributes.getValue("defval");
        }
        if (attributes.getValue("defpreset") != null) {
            widget.defPreset = attributes.getValue("defpreset");
        }
        if (attributes.getValue("action_click") != null) {
            widget.actionClick = attributes.getValue("action_click");
        }
        if (attributes.getValue("style") != null) {
            widget.style = attributes.getValue("style");
        }
        if (attributes.getValue("image_style") != null) {
            widget.imageStyle = attributes.getValue("image_style");
        }
        if (attributes.getValue("align") != null) {
            widget.align = attributes.getValue("align");
        }
        if (attributes.getValue("image") != null) {
            widget.image = attributes.getValue("image");
        }
        if (attributes.getValue("imageAlign") != null) {
            widget.imageAlign = attributes.getValue("imageAlign");
        }
        if (attributes.getValue("Qrwidth") != null) {
            widget.qrWidth = attributes.getValue("Qrwidth");
        }
        if (attributes.getValue("Qrheight") != null) {
            widget.qrHeight = attributes.getValue("Qrheight");
        }
        if (attributes.getValue("targetlcd") != null) {
            widget.url = attributes.getValue("targetlcd");
        }
        if (attributes.getValue("Y") != null) {
            widget.y = attributes.getValue("Y");
        }
        if (attributes.getValue("X") != null) {
            widget.x = attributes.getValue("X");
        }
        if (attributes.getValue("link") != null) {
            widget.link = attributes.getValue("link");
        }
        if (attributes.getValue("textx") != null) {
            widget.textX = attributes.getValue("textx");
        }
        if (attributes.getValue("animid") != null) {
            widget.animId = attributes.getValue("animid");
        }
        if (attributes.getValue("yoffset") != null) {
            widget.yOffset = attributes.getValue("yoffset");
        }
        if (attributes.getValue("xoffset") != null) {
            widget.xOffset = attributes.getValue("xoffset");
        }
        widget.parserIndex = String.valueOf(++counter);
        final ScreenEntry elm = new ScreenEntry();
        elm.type = "Widget";
        elm.value = widget;

        if (currentNode == null) {
            this.elements.add(elm);

        }
        else {
            addElement(elm);
        }
    }


    /**
     * Copies each key binding and the click link that is present; absent keys keep whatever value
     * a new Actions holds.
     */
    protected final void addActions(Attributes attributes) {
        final Actions actions = new Actions();
        if (attributes.getValue("key_blsk") != null) {
            actions.key_blsk = attributes.getValue("key_blsk");
        }
        if (attributes.getValue("key_tlsk") != null) {
            actions.key_tlsk = attributes.getValue("key_tlsk");
        }
        if (attributes.getValue("key_blsk") != null) {
            actions.key_blsk = attributes.getValue("key_blsk");
        }
        if (attributes.getValue("key_xip") != null) {
            actions.key_xip = attributes.getValue("key_xip");
        }
        if (attributes.getValue("key_brsk") != null) {
            actions.key_brsk = attributes.getValue("key_brsk");
        }
        if (attributes.getValue("key_blsk") != null) {
            actions.key_blsk = attributes.getValue("key_blsk");
        }
        if (attributes.getValue("key_trsk") != null) {
            actions.key_trsk = attributes.getValue("key_trsk");
        }
        if (attributes.getValue("key_ok") != null) {
            actions.key_ok = attributes.getValue("key_ok");
        }
        if (attributes.getValue("key_left") != null) {
            actions.key_left = attributes.getValue("key_left");
        }
        if (attributes.getValue("key_right") != null) {
            actions.key_right = attributes.getValue("key_right");
        }
        if (attributes.getValue("key_star") != null) {
            actions.key_star = attributes.getValue("key_star");
        }
        if (attributes.getValue("key_0") != null) {
            actions.key_0 = attributes.getValue("key_0");
        }
        if (attributes.getValue("key_1") != null) {
            actions.key_1 = attributes.getValue("key_1");
        }
        if (attributes.getValue("key_2") != null) {
            actions.key_2 = attributes.getValue("key_2");
        }
        if (attributes.getValue("key_3") != null) {
            actions.key_3 = attributes.getValue("key_3");
        }
        if (attributes.getValue("key_4") != null) {
            actions.key_4 = attributes.getValue("key_4");
        }
        if (attributes.getValue("key_5") != null) {
            actions.key_5 = attributes.getValue("key_5");
        }
        if (attributes.getValue("key_6") != null) {
            actions.key_6 = attributes.getValue("key_6");
        }
        if (attributes.getValue("key_7") != null) {
            actions.key_7 = attributes.getValue("key_7");
        }
        if (attributes.getValue("key_8") != null) {
            actions.key_8 = attributes.getValue("key_8");
        }
        if (attributes.getValue("key_9") != null) {
            actions.key_9 = attributes.getValue("key_9");
        }
        if (attributes.getValue("click_link") != null) {
            actions.click_link = attributes.getValue("click_link");
        }
        actions.parserIndex = String.valueOf(++counter);
        final ScreenEntry elm = new ScreenEntry();
        elm.type = "Actions";
        elm.value = actions;
        if (currentNode == null) {
            elements.add(elm);
        }
        else {
        	addElement(elm);
        }
    }


    /**
     * Opens a menu group by replacing the header and the item list, so items gathered before and
     * not yet emitted by endMenuGroup are dropped; the header takes the next parser index.
     */
    protected final void startMenuGroup(Attributes attributes) {
        this.menuHeader = new Menus();
        this.menuItems = new ArrayList<MenuString>();
        if (attributes.getValue("fields") != null) {
            this.menuHeader.fields = attributes.getValue("fields");
        }
        if (attributes.getValue("seperator") != null) {
            this.menuHeader.seperator = attributes.getValue("seperator");
        }
        if (attributes.getValue("filter") != null) {
            this.menuHeader.filter = attributes.getValue("filter");
        }
        this.menuHeader.parserIndex = String.valueOf(++counter);

    }


    /**
     * The field replaces any field already set on the header; with no header it is built and then
     * dropped.
     */
    protected final void addMenuField(Attributes attributes) {
        final MenuField menuField = new MenuField();
        if (attributes.getValue("menutype") != null) {
            menuField.menuType = attributes.getValue("menutype");
        }
        if (attributes.getValue("x") != null) {
            menuField.x = attributes.getValue("x");
        }
        if (attributes.getValue("y") != null) {
            menuField.y = attributes.getValue("y");
        }
        if (attributes.getValue("hotkeyflag") != null) {
            menuField.hotkeyFlag = attributes.getValue("hotkeyflag");
        }
        if (attributes.getValue("generichandler") != null) {
            menuField.genericHandler = attributes.getValue("generichandler");
        }
        if (this.menuHeader != null) {
            this.menuHeader.menuField = menuField;
        }
    }


    /**
     * Opens a home block without touching currentNode, so the screen tree the home wraps is opened
     * by startScreen.
     */
    protected final void startHome() {
        this.homeMenu = new Home();
        this.inHome = true;
    }


    /**
     * Items are kept in arrival order and become the header's menustr array when endMenuGroup
     * runs.
     */
    protected final void addMenuItem(Attributes attributes) {
        final MenuString menuItem = new MenuString();
        if (attributes.getValue("text") != null) {
            menuItem.text = attributes.getValue("text");
        }
        if (attributes.getValue("handler") != null) {
            menuItem.handler = attributes.getValue("handler");
        }
        this.menuItems.add(menuItem);
    }


    /**
     * Replaces any menu in progress; a non-null menu changes what endScreenNode emits at depth 0.
     */
    protected final void startMenu() {
        this.menu = new Menu();
    }


    /**
     * Emits the open tree as a Menu entry only when both a menu and an open node exist; menu,
     * currentNode and depth are left unchanged.
     */
    protected final void endMenu() {
        if (menu != null) {
            if (currentNode != null) {
            menu.group = new Group[]{currentNode};

            final ScreenEntry elm = new ScreenEntry();
            elm.type = "Menu";
            elm.value = this.menu;

            this.elements.add(elm);
            }
        }

    }



    /**
     * Emits a Menus entry even when no group was started, in which case its value is null;
     * afterwards the header and item list are reset to empty objects rather than null, so
     * addMenuField and addMenuItem still have a target.
     */
    protected final void endMenuGroup() {
        final ScreenEntry elm = new ScreenEntry();
        elm.type = "Menus";
        if (menuHeader != null) {
            final int size = this.menuItems.size();
            // toArray fills and returns the array when it has exactly the list's size, and the
            // items keep their arrival order.
            menuHeader.menustr = this.menuItems.toArray(new MenuString[size]);
        }
        elm.value = this.menuHeader;
        this.elements.add(elm);
        this.menuHeader = new Menus();
        this.menuItems = new ArrayList<MenuString>();
    }


    /**
     * Starts a new screen node, or one level deeper inside the current one.
     *
     * @param attributes attributes of the screen, kept for the next node that is built
     */
    protected final void startScreen(final Attributes attributes) {
        // The attributes wait for a node: the root takes them at once, while a nested screen's
        // attributes wait for the next new Group that addElement or addXla creates, and a later
        // startScreen overwrites them if no node is created.
        this.screenAttributes = attributes;
        if (currentNode == null) {
            final Group node = new Group();
            currentNode = node;
            this.applyScreenAttributes(node);
            // depth is -1 after the previous outermost end, so it is set back to 0 for the new
            // root.
            depth = 0;
        }
        else {
            // process depth
            if (attributes.getValue("maxrow") != null) {
                // For nested screens the grid size is written here at once, whether or not a node
                // later takes the attributes; Integer.parseInt throws NumberFormatException on a
                // non-numeric value.
                GridSize.rows = Integer.parseInt(screenAttributes.getValue("maxrow"));
            }
            if (attributes.getValue("maxcol") != null) {
                GridSize.columns = Integer.parseInt(screenAttributes.getValue("maxcol"));
            }
            // Each nested start moves one level down; endScreenNode moves back up by one.
            depth++;
        }
    }


    /**
     * Copies the pending screen attributes onto the given node and clears them.
     *
     * @param node screen node that receives the attributes
     */
    private void applyScreenAttributes(final Group node) {
        // The field is null once consumed, so only the first node built after a startScreen takes
        // these attributes.
        if (screenAttributes != null) {
            if (screenAttributes.getValue("text") != null) {
                node.text = screenAttributes.getValue("text");
            }
            if (screenAttributes.getValue("style") != null) {
                node.style = screenAttributes.getValue("style");
            }
            if (screenAttributes.getValue("text") != null) {
                node.text = screenAttributes.getValue("text");
            }
            if (screenAttributes.getValue("layout") != null) {
                node.layout = screenAttributes.getValue("layout");
            }
            // maxrow and maxcol are stored on the node as strings and also written to GridSize as
            // integers, so a non-numeric value makes parseInt throw.
            if (screenAttributes.getValue("maxrow") != null) {
                node.maxrow = screenAttributes.getValue("maxrow");
                GridSize.rows = Integer.parseInt(screenAttributes.getValue("maxrow"));
            }
            if (screenAttributes.getValue("maxcol") != null) {
                node.maxcol = screenAttributes.getValue("maxcol");
                GridSize.columns = Integer.parseInt(screenAttributes.getValue("maxcol"));
            }
            screenAttributes = null;
        }
    }


    /**
     * Closes a home block; the home's single group is the current tree, which is null if
     * endScreenNode already emitted it.
     */
    protected final void endHome() {
        final Group[] nodes = new Group[1];
        nodes[0] = currentNode;
        homeMenu.group = nodes;
        final ScreenEntry elm = new ScreenEntry();
        elm.type = "home";
        elm.value = this.homeMenu;
        this.elements.add(elm);
        this.currentNode = null;
        // Clearing currentNode sends later elements back to the flat list; depth may go below -1
        // here, and the next startScreen that opens a root sets it back to 0.
        depth--;
        this.homeMenu = null;
        this.inHome = false;
    }


    /**
     * Only the end of the outermost screen emits anything. Ends of nested screens only step depth
     * back up and leave the tree as it is.
     */
    protected final void endScreenNode() {
        // Only depth 0 is the root; ends of nested screens take the else branch.
        if (depth == 0) {
            final ScreenEntry elm;
            // Without a menu the root is emitted as a Group, and the builder returns to flat mode
            // with depth at -1.
            if (menu == null) {
                elm = new ScreenEntry();
                elm.type = "Group";
                elm.value = this.currentNode;
                this.elements.add(elm);

                this.currentNode = null;
                depth--;
            }
            else {
                // Inside a home block with a menu nothing happens here; endHome later emits the
                // tree and clears it.
                if (!inHome) {
                    menu.group = new Group[]{this.currentNode};

                    elm = new ScreenEntry();
                    elm.type = "Menu";
                    elm.value = this.menu;
                    this.elements.add(elm);
                    // The fresh Menu is non-null, so every later root ended outside a home is also
                    // emitted as a Menu.
                    this.menu = new Menu();
                    this.currentNode = null;
                    depth--;
                }
            }
        }
        else {
            depth--;
        }
    }


	/**
	 * Places an entry in the tree at the current depth and records it as the element of the node
	 * it lands on, replacing that node's previous element; it is called only while currentNode is
	 * non-null.
	 */
	private void addElement(final ScreenEntry elm) {
        if (depth == 0) {
            attachElement(currentNode, elm);
            currentNode.element = elm;
        }
        else {
            Group leaf = currentNode.child;
            // For the first element below the root, one child is created for it and takes the
            // pending screen attributes, whatever the depth.
            if (leaf == null) {
                leaf = new Group();
                attachElement(leaf, elm);
                leaf.element = elm;
                applyScreenAttributes(leaf);
                currentNode.child = leaf;
            }
            else {
                // The walk starts at currentNode and takes depth steps. At depth 1 the element
                // lands on the existing child, and at depth 2 one level further down.
                leaf = currentNode;
                // Example with depth 3 and only the chain R to A: i=0 moves to A; i=1 creates B
                // under A with the pending attributes; i=2 creates C under B with no attributes,
                // since B consumed them; the entry then lands on C.
                for (int i = 0; i < depth; i++) {
                    if (leaf.child == null) {
                        // build a new one
                        final Group newElement = new Group();
                        applyScreenAttributes(newElement);

                        // add it as a child
                        leaf.child = newElement;
                    }

                    // move to the next child
                    leaf = leaf.child;

                    if (i == (depth - 1)) {
                        // found it
                        attachElement(leaf, elm);
                        leaf.element = elm;
                    }
                }
            }
        }
    }


    /**
     * Only StringRes and Widget entries always go into node arrays; Xla and NativeWidget go in
     * only inside a home block, and any other type is stored in no array.
     */
    private void attachElement(final Group node, final ScreenEntry elm) {
        if (elm.type.equals("StringRes")) {
            appendStringRes(node, (StringRes) elm.value);
        }
        else if (elm.type.equals("Widget")) {
            appendWidget(node, (Widget) elm.value);
        }
        if (inHome) {
            if (elm.type.equals("Xla")) {
                appendXla(node, (Xla) elm.value);
            }
            if (elm.type.equals("NativeWidget")) {
                appendNativeWidget(node, (NativeWidget) elm.value);
            }
        }
    }


    /**
     * Grows the array by one on each append, copying the old items first, so order is kept and
     * adding to a node that holds n strings costs n copies.
     */
    private static void appendStringRes(final Group node, final StringRes stringRes) {
        if (node.stringRes != null) {
            final StringRes[] newList = new StringRes[node.stringRes.length + 1];
            for (int i = 0; i < node.stringRes.length; i++) {
                newList[i] = node.stringRes[i];
            }
            newList[node.stringRes.length] = stringRes;
            node.stringRes = newList;
        }
        else {
            final StringRes[] newList = new StringRes[1];
            newList[0] = stringRes;
            node.stringRes = newList;
        }
    }

    /**
     * Same grow-by-one copy as appendStringRes, for native widgets, keeping them in the order they
     * were attached.
     */
    private static void appendNativeWidget(final Group node, final NativeWidget nativeWidget) {
        if (node.nativeWidget != null) {
            final NativeWidget[] newList = new NativeWidget[node.nativeWidget.length + 1];
            for (int i = 0; i < node.nativeWidget.length; i++) {
                newList[i] = node.nativeWidget[i];
            }
            newList[node.nativeWidget.length] = nativeWidget;
            node.nativeWidget = newList;
        }else {
        	final NativeWidget[] newList = new NativeWidget[1];
        	newList[0] = nativeWidget;
        	node.nativeWidget = newList;
        }
    }



    /**
     * Same grow-by-one copy, keeping Xla entries in attach order; a node with no array yet gets a
     * one-item array.
     */
    private static void appendXla(final Group node, final Xla xla) {
        if (node.xla != null) {
            final Xla[] newList = new Xla[node.xla.length + 1];
            for (int i = 0; i < node.xla.length; i++) {
                newList[i] = node.xla[i];
            }
            newList[node.xla.length] = xla;
            node.xla = newList;
        }
        else {
            final Xla[] newList = new Xla[1];
            newList[0] = xla;
            node.xla = newList;
        }
    }


	/**
	 * Same grow-by-one copy for widgets; the node's widget array is replaced by a new array on
	 * every call.
	 */
	private static void appendWidget(Group node, Widget widget) {
        if (node.widget != null) {
            final Widget[] newList = new Widget[node.widget.length + 1];
            for (int i = 0; i < node.widget.length; i++) {
                newList[i] = node.widget[i];
            }
            newList[node.widget.length] = widget;
            node.widget = newList;
        }
        else {
            final Widget[] newList = new Widget[1];
            newList[0] = widget;
            node.widget = newList;
        }
    }
    
}
