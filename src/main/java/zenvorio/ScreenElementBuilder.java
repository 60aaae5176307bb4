package zenvorio;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Screen;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;

import java.util.ArrayList;
import java.util.List;

import o.IGmsCallbacks;

import org.xml.sax.Attributes;

/**
 * Handles and builds the screen nodes and elements from the attributes of the elements being parsed.
 */
public class ScreenElementBuilder {
    // nesting level of screens below the current node
    private int depth;
    private MenuHeader menuHeader;
    private List<MenuItem> menuItems;
    private HomeMenu homeMenu;
    /**
     * Root of the screen tree being built; null at top level.
     */
    private ScreenNode currentNode;
    /**
     * True between startHome and endHome.
     */
    private boolean inHome;
    /**
     * Opened by startMenu and never cleared here. While set, outermost screen ends emit a Menu
     * instead of a Group.
     */
    private MenuElement menu;
    // attributes of the last started screen, applied to the next node that is built
    private Attributes screenAttributes = null;
    /**
     * Output in parse order, holding top-level entries and finished trees.
     */
    protected ArrayList<ElementWrapper> elements = new ArrayList<ElementWrapper>();
    // running index handed out to the parsed elements
    protected int counter = -1;
    protected String addon;
    protected String type;
    protected CompiledXLA compiledXla;
    protected IGmsCallbacks.values callbackValues;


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
        if (attributes.getValue("addon") != null) {
            screen.setAddon(attributes.getValue("addon"));
            // Kept for the whole builder; the last screen with an addon wins.
            this.addon = attributes.getValue("addon");
        }
        ElementWrapper elm = new ElementWrapper();
        elm.tag = "Screen";
        elm.content = screen;
        // With no open screen tree the element joins the flat list in parse order. Otherwise it is
        // placed in the tree.
        if (currentNode == null) {
        	elements.add(elm);
        } else {
        	addElement(elm);
        }
            	
    }

    /**
     * Screen names always go to the flat element list, even inside a screen tree.
     */
    protected final void addScreenName(Attributes attributes) {
        final ScreenNameElement screenName = new ScreenNameElement();
        if (attributes.getValue("name") != null) {
            screenName.name = attributes.getValue("name");
        }
        if (attributes.getValue("platform") != null) {
            screenName.platform = attributes.getValue("platform");
        }
        screenName.index = String.valueOf(++counter);
        final ElementWrapper elm = new ElementWrapper();
        elm.tag = "ScreenName";
        elm.content = screenName;
        elements.add(elm);
    }


    protected final void addScreenType(Attributes attributes) {
        final ScreenTypeElement screenType = new ScreenTypeElement();
        if (attributes.getValue("id") != null) {
            screenType.id = attributes.getValue("id");
        }
        screenType.index = String.valueOf(++counter);
        final ElementWrapper elm = new ElementWrapper();
        elm.tag = "ScreenType";
        elm.content = screenType;

        if (currentNode == null) {
            elements.add(elm);

        }
        else {
            addElement(elm);
        }
    }


    protected final void addSolidRectangle(Attributes attributes) {
        final SolidRectangleElement solidRectangle = new SolidRectangleElement();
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
        final ElementWrapper elm = new ElementWrapper();
        elm.tag = "Solidrectangle";
        elm.content = solidRectangle;

        if (currentNode == null) {
            elements.add(elm);

        }
        else {
            addElement(elm);
        }
    }


    protected final void addImage(Attributes attributes) {
        final ImageElement image = new ImageElement();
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
        image.index = String.valueOf(++counter);
        final ElementWrapper elm = new ElementWrapper();
        elm.tag = "Image";
        elm.content = image;

        if (currentNode == null) {
            elements.add(elm);

        }
        else {
            addElement(elm);
        }
    }


    protected final void addXla(Attributes attributes) {
        Xla xla = new Xla();
        if (attributes.getValue("cid") != null) {
            xla.setCid(attributes.getValue("cid"));
        }

        if (attributes.getValue("name") != null) {
            xla.setName(attributes.getValue("name"));
        }

        if (attributes.getValue("activeContent") != null) {
            xla.setCid(attributes.getValue("activeContent"));
        }

        if (attributes.getValue("layout") != null) {
            xla.setLayout(attributes.getValue("layout"));
        }

        xla.setParserIndex(String.valueOf(++counter));


        final ElementWrapper elm = new ElementWrapper();
        elm.tag = "Xla";
        elm.content = xla;
        if (currentNode == null) {
            
                elements.add(elm);
            
        }
        else {
             // Inside a home block an Xla is placed here rather than through addElement, so it is
             // attached without becoming the node's element.
             if (inHome) {
                // screen node is linked to an xla as a home menu
                // add xla as a sub child of the current node
                if (depth == 0) {
                    // it's in the current child -- there's no sub branch
                    attachElement(currentNode, elm);
                }
                else {
                    // process sub branch
                    ScreenNode leaf = currentNode.child;
                    if (leaf == null) {
                        // brand new branch -- make one
                        leaf = new ScreenNode();


                        attachElement(leaf, elm);
                        if (!inHome)
                            leaf.element = elm;


                        applyScreenAttributes(leaf);

                        currentNode.child = leaf;
                    }
                    else {
                        // leaf moves down only when depth is above 1, so at depth 1 the element is
                        // attached to currentNode.child itself.
                        for (int i = 0; i < depth; i++) {
                            if (leaf != null && depth > 1) {
                                leaf = leaf.child;
                            }

                            // On the last pass a fresh node with the pending screen attributes
                            // replaces whatever child leaf had. The element goes on leaf, not on
                            // the new node.
                            if (i == (depth - 1)) {
                                // found it

                                // build a new child
                                final ScreenNode secondaryNode = new ScreenNode();
                                applyScreenAttributes(secondaryNode);

                                // add it as a child at this depth
                                if (leaf != null) {
                                    leaf.child = secondaryNode;
                                }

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

        final ElementWrapper elm = new ElementWrapper();
        elm.tag = "NativeWidget";
        elm.content = nativeWidget;
        if (currentNode == null) {
        	elements.add(elm);
        }
        else {
        	addElement(elm);
        }
    }


    protected final void addCategory(Attributes attributes) {
        final CategoryElement category = new CategoryElement();
        if (attributes.getValue("id") != null) {
            category.id = attributes.getValue("id");
        }
        if (attributes.getValue("text") != null) {
            category.text = attributes.getValue("text");
        }
        if (attributes.getValue("style") != null) {
            category.style = attributes.getValue("style");
        }
        category.index = String.valueOf(++counter);
        final ElementWrapper elm = new ElementWrapper();
        elm.tag = "Category";
        elm.content = category;

        if (currentNode == null) {
            elements.add(elm);

        }
        else {
            addElement(elm);
        }
    }


    protected final void addStringRes(Attributes attributes) {
        final StringResElement stringRes = new StringResElement();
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
        stringRes.index = String.valueOf(++counter);
        final ElementWrapper elm = new ElementWrapper();
        elm.tag = "StringRes";
        elm.content = stringRes;
        if (currentNode == null) {
            elements.add(elm);

        }
        else {
            addElement(elm);
        }
    }


    protected final void addWidget(Attributes attributes) {
        final WidgetElement widget = new WidgetElement();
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
            // Only a widget named "input" that has an inputtype passes it on. compiledXla must be
            // set before such a widget is parsed.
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

            widget.imageStyle = widget.style;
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
        widget.index = String.valueOf(++counter);
        final ElementWrapper elm = new ElementWrapper();
        elm.tag = "Widget";
        elm.content = widget;

        if (currentNode == null) {
            this.elements.add(elm);

        }
        else {
            addElement(elm);
        }
    }


    protected final void addActions(Attributes attributes) {
        final ActionsElement actions = new ActionsElement();
        if (attributes.getValue("key_blsk") != null) {
            actions.keyBlsk = attributes.getValue("key_blsk");
        }
        if (attributes.getValue("key_tlsk") != null) {
            actions.keyTlsk = attributes.getValue("key_tlsk");
        }
        if (attributes.getValue("key_blsk") != null) {
            actions.keyBlsk = attributes.getValue("key_blsk");
        }
        if (attributes.getValue("key_xip") != null) {
            actions.keyXip = attributes.getValue("key_xip");
        }
        if (attributes.getValue("key_brsk") != null) {
            actions.keyBrsk = attributes.getValue("key_brsk");
        }
        if (attributes.getValue("key_blsk") != null) {
            actions.keyBlsk = attributes.getValue("key_blsk");
        }
        if (attributes.getValue("key_trsk") != null) {
            actions.keyTrsk = attributes.getValue("key_trsk");
        }
        if (attributes.getValue("key_ok") != null) {
            actions.keyOk = attributes.getValue("key_ok");
        }
        if (attributes.getValue("key_left") != null) {
            actions.keyLeft = attributes.getValue("key_left");
        }
        if (attributes.getValue("key_right") != null) {
            actions.keyRight = attributes.getValue("key_right");
        }
        if (attributes.getValue("key_star") != null) {
            actions.keyStar = attributes.getValue("key_star");
        }
        if (attributes.getValue("key_0") != null) {
            actions.key0 = attributes.getValue("key_0");
        }
        if (attributes.getValue("key_1") != null) {
            actions.key1 = attributes.getValue("key_1");
        }
        if (attributes.getValue("key_2") != null) {
            actions.key2 = attributes.getValue("key_2");
        }
        if (attributes.getValue("key_3") != null) {
            actions.key3 = attributes.getValue("key_3");
        }
        if (attributes.getValue("key_4") != null) {
            actions.key4 = attributes.getValue("key_4");
        }
        if (attributes.getValue("key_5") != null) {
            actions.key5 = attributes.getValue("key_5");
        }
        if (attributes.getValue("key_6") != null) {
            actions.key6 = attributes.getValue("key_6");
        }
        if (attributes.getValue("key_7") != null) {
            actions.key7 = attributes.getValue("key_7");
        }
        if (attributes.getValue("key_8") != null) {
            actions.key8 = attributes.getValue("key_8");
        }
        if (attributes.getValue("key_9") != null) {
            actions.key9 = attributes.getValue("key_9");
        }
        if (attributes.getValue("click_link") != null) {
            actions.clickLink = attributes.getValue("click_link");
        }
        actions.parserIndex = String.valueOf(++counter);
        final ElementWrapper elm = new ElementWrapper();
        elm.tag = "Actions";
        elm.content = actions;
        if (currentNode == null) {
            elements.add(elm);
        }
        else {
        	addElement(elm);
        }
    }


    /**
     * Takes an index now, even though the header gets no wrapper until endMenuGroup.
     */
    protected final void startMenuGroup(Attributes attributes) {
        this.menuHeader = new MenuHeader();
        this.menuItems = new ArrayList<MenuItem>();
        if (attributes.getValue("fields") != null) {
            this.menuHeader.fields = attributes.getValue("fields");
        }
        if (attributes.getValue("seperator") != null) {
            this.menuHeader.separator = attributes.getValue("seperator");
        }
        if (attributes.getValue("filter") != null) {
            this.menuHeader.filter = attributes.getValue("filter");
        }
        this.menuHeader.index = String.valueOf(++counter);

    }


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
        // A field without an open header is dropped, and a second field replaces the first.
        if (this.menuHeader != null) {
            this.menuHeader.menuField = menuField;
        }
    }


    /**
     * Turns on the home rules: Xla elements are placed by the home branch of addXla, and Xla and
     * NativeWidget entries are collected on nodes.
     */
    protected final void startHome() {
        this.homeMenu = new HomeMenu();
        this.inHome = true;
    }


    /**
     * The list is created by startMenuGroup or endMenuGroup, so this must come after one of them.
     */
    protected final void addMenuItem(Attributes attributes) {
        final MenuItem menuItem = new MenuItem();
        if (attributes.getValue("text") != null) {
            menuItem.text = attributes.getValue("text");
        }
        if (attributes.getValue("handler") != null) {
            menuItem.handler = attributes.getValue("handler");
        }
        this.menuItems.add(menuItem);
    }


    protected final void startMenu() {
        this.menu = new MenuElement();
    }


    /**
     * Emits the menu only when a screen tree exists. The tree is shared with the Menu entry, but
     * currentNode is not cleared, so later elements still go into it.
     */
    protected final void endMenu() {
        if (menu != null) {
            if (currentNode != null) {
            menu.nodes = new ScreenNode[]{currentNode};

            final ElementWrapper elm = new ElementWrapper();
            elm.tag = "Menu";
            elm.content = this.menu;

            this.elements.add(elm);
            }
        }

    }



    /**
     * Items collected since startMenuGroup are fixed into an array here. A fresh header and list
     * follow, so items after this call start a new group.
     */
    protected final void endMenuGroup() {
        final ElementWrapper elm = new ElementWrapper();
        elm.tag = "Menus";
        if (menuHeader != null) {
            final int size = this.menuItems.size();
            menuHeader.items = this.menuItems.toArray(new MenuItem[size]);
        }
        elm.content = this.menuHeader;
        this.elements.add(elm);
        this.menuHeader = new MenuHeader();
        this.menuItems = new ArrayList<MenuItem>();
    }


    /**
     * Starts a new screen node, or one level deeper inside the current one.
     *
     * @param attributes attributes of the screen, kept for the next node that is built
     */
    protected final void startScreen(final Attributes attributes) {
        // The attributes stay pending until a node is built. A nested screen makes no node itself,
        // so its attributes go to the node built for its first element.
        this.screenAttributes = attributes;
        // The first screen becomes the root node and uses its own attributes right away. Depth
        // restarts at 0 here, undoing the -1 left by endScreenNode or endHome.
        if (currentNode == null) {
            final ScreenNode node = new ScreenNode();
            currentNode = node;
            this.applyScreenAttributes(node);
            depth = 0;
        }
        else {
            // process depth
            if (attributes.getValue("maxrow") != null) {
                GridSize.rows = Integer.parseInt(screenAttributes.getValue("maxrow"));
            }
            if (attributes.getValue("maxcol") != null) {
                GridSize.columns = Integer.parseInt(screenAttributes.getValue("maxcol"));
            }
            depth++;
        }
    }


    /**
     * Copies the pending screen attributes onto the given node and clears them.
     *
     * @param node screen node that receives the attributes
     */
    private void applyScreenAttributes(final ScreenNode node) {
        // Clearing at the end makes these attributes one-shot. A second call before the next
        // startScreen leaves the node untouched.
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
            // Same parse rule as in startScreen: a non-numeric value throws NumberFormatException.
            // The string is kept on the node as given.
            if (screenAttributes.getValue("maxrow") != null) {
                node.maxRow = screenAttributes.getValue("maxrow");
                GridSize.rows = Integer.parseInt(screenAttributes.getValue("maxrow"));
            }
            if (screenAttributes.getValue("maxcol") != null) {
                node.maxCol = screenAttributes.getValue("maxcol");
                GridSize.columns = Integer.parseInt(screenAttributes.getValue("maxcol"));
            }
            screenAttributes = null;
        }
    }


    /**
     * Must follow startHome, which creates homeMenu. Emits the tree built inside the home block as
     * its only node and returns to top level, so later elements go straight to the element list.
     */
    protected final void endHome() {
        final ScreenNode[] nodes = new ScreenNode[1];
        nodes[0] = currentNode;
        homeMenu.nodes = nodes;
        final ElementWrapper elm = new ElementWrapper();
        elm.tag = "home";
        elm.content = this.homeMenu;
        this.elements.add(elm);
        this.currentNode = null;
        depth--;
        this.homeMenu = null;
        this.inHome = false;
    }


    /**
     * Only the end of the outermost screen emits anything. Ends of nested screens leave depth and
     * the tree as they are.
     */
    protected final void endScreenNode() {
        if (depth == 0) {
            final ElementWrapper elm;
            // Without an open menu the whole tree is emitted as a Group. With one, it is emitted
            // as the menu's single node, unless inside a home block, where endHome emits it
            // instead.
            if (menu == null) {
                elm = new ElementWrapper();
                elm.tag = "Group";
                elm.content = this.currentNode;
                this.elements.add(elm);

                this.currentNode = null;
                // Leaves depth at -1 until the next top-level startScreen resets it.
                depth--;
            }
            else {
                if (!inHome) {
                    menu.nodes = new ScreenNode[]{this.currentNode};

                    elm = new ElementWrapper();
                    elm.tag = "Menu";
                    elm.content = this.menu;
                    this.elements.add(elm);
                    this.currentNode = null;
                    depth--;
                }
            }
        }
    }


	/**
	 * Routes an element into the current screen tree. At depth 0 it goes on currentNode itself.
	 * Deeper, it goes down the child chain and builds missing nodes on the way. The node it lands
	 * on records it as its last element.
	 */
	private void addElement(final ElementWrapper elm) {
        if (depth == 0) {
            attachElement(currentNode, elm);
            currentNode.element = elm;
        }
        else {
            ScreenNode leaf = currentNode.child;
            // With no child yet, a single child is made and the element lands on it whatever the
            // depth. That child takes the pending screen attributes.
            if (leaf == null) {
                leaf = new ScreenNode();
                attachElement(leaf, elm);
                leaf.element = elm;
                applyScreenAttributes(leaf);
                currentNode.child = leaf;
            }
            else {
                // The walk starts at the existing child and takes depth steps. At depth 1 the
                // element lands on that child's child, and at depth 2 one level further down.
                for (int i = 0; i < depth; i++) {
                    if (leaf.child == null) {
                        // build a new one
                        final ScreenNode newElement = new ScreenNode();
                        // Applying the attributes clears them, so only the first node built after
                        // a startScreen gets them. Any further nodes built in the same walk stay
                        // bare.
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
     * StringRes and Widget entries are always collected on the node. Xla and NativeWidget entries
     * are collected only while inside a home block. Other tags reach a node only through its
     * element field.
     */
    private void attachElement(final ScreenNode node, final ElementWrapper elm) {
        if (elm.tag.equals("StringRes")) {
            appendStringRes(node, (StringResElement) elm.content);
        }
        else if (elm.tag.equals("Widget")) {
            appendWidget(node, (WidgetElement) elm.content);
        }
        if (inHome) {
            if (elm.tag.equals("Xla")) {
                appendXla(node, (Xla) elm.content);
            }
            if (elm.tag.equals("NativeWidget")) {
                appendNativeWidget(node, (NativeWidget) elm.content);
            }
        }
    }


    /**
     * Grows the array by one on each add and keeps insertion order. A null array counts as empty.
     * Each add copies all earlier entries.
     */
    private static void appendStringRes(final ScreenNode node, final StringResElement stringRes) {
        if (node.stringRes != null) {
            final StringResElement[] newList = new StringResElement[node.stringRes.length + 1];
            for (int i = 0; i < node.stringRes.length; i++) {
                newList[i] = node.stringRes[i];
            }
            newList[node.stringRes.length] = stringRes;
            node.stringRes = newList;
        }
        else {
            final StringResElement[] newList = new StringResElement[1];
            newList[0] = stringRes;
            node.stringRes = newList;
        }
    }

    /**
     * Same growth rule as appendStringRes.
     */
    private static void appendNativeWidget(final ScreenNode node, final NativeWidget nativeWidget) {
        if (node.nativeWidgets != null) {
            final NativeWidget[] newList = new NativeWidget[node.nativeWidgets.length + 1];
            for (int i = 0; i < node.nativeWidgets.length; i++) {
                newList[i] = node.nativeWidgets[i];
            }
            newList[node.nativeWidgets.length] = nativeWidget;
            node.nativeWidgets = newList;
        }else {
        	final NativeWidget[] newList = new NativeWidget[1];
        	newList[0] = nativeWidget;
        	node.nativeWidgets = newList;
        }
    }



    /**
     * Same growth rule as appendStringRes.
     */
    private static void appendXla(final ScreenNode node, final Xla xla) {
        if (node.xlas != null) {
            final Xla[] newList = new Xla[node.xlas.length + 1];
            for (int i = 0; i < node.xlas.length; i++) {
                newList[i] = node.xlas[i];
            }
            newList[node.xlas.length] = xla;
            node.xlas = newList;
        }
        else {
            final Xla[] newList = new Xla[1];
            newList[0] = xla;
            node.xlas = newList;
        }
    }


	/**
	 * Same growth rule as appendStringRes.
	 */
	private static void appendWidget(ScreenNode node, WidgetElement widget) {
        if (node.widgets != null) {
            final WidgetElement[] newList = new WidgetElement[node.widgets.length + 1];
            for (int i = 0; i < node.widgets.length; i++) {
                newList[i] = node.widgets[i];
            }
            newList[node.widgets.length] = widget;
            node.widgets = newList;
        }
        else {
            final WidgetElement[] newList = new WidgetElement[1];
            newList[0] = widget;
            node.widgets = newList;
        }
    }
    
}
