package app;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import common.ScreenEntry;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Maps SAX tag names onto the parse and end methods of ZenvoRioBase, which holds the parsing
 * state.
 */
public class XmlTagHandler extends ZenvoRioBase {
    private String className;

    public interface ScreenCallback {
        void onParsed(ArrayList<ScreenEntry> arrayList, CompiledXLA compiledXLA);

        void onScreen(String str, ArrayList<ScreenEntry> arrayList, CompiledXLA compiledXLA);
    }

    protected XmlTagHandler(String str, ScreenCallback screenCallback, CompiledXLA compiledXLA) {
        this.className = XmlTagHandler.class.getCanonicalName();
        this.xmlData = str;
        this.callback = screenCallback;
        this.xla = compiledXLA;
        // Start state: no named screen and index -1.
        this.currentScreen = null;
        this.currentIndex = -1;
    }

    /**
     * Matching is exact and case-sensitive, and unknown tags are ignored. home and menu take no
     * attributes.
     */
    protected final void startTag(String str, Attributes attributes) {
        if (str.equals("screen")) {
            parseScreen(attributes);
        } else if (str.equals("group")) {
            parseGroup(attributes);
        } else if (str.equals("screenName")) {
            parseScreenName(attributes);
        } else if (str.equals("screenType")) {
            parseScreenType(attributes);
        } else if (str.equals("solidrectangle")) {
            parseSolidRectangle(attributes);
        } else if (str.equals("image")) {
            parseImage(attributes);
        } else if (str.equals("xla")) {
            parseXla(attributes);
        } else if (str.equals("nativeWidget")) {
            parseNativeWidget(attributes);
        } else if (str.equals("category")) {
            parseCategory(attributes);
        } else if (str.equals("string")) {
            parseString(attributes);
        } else if (str.equals("widget")) {
            parseWidget(attributes);
        } else if (str.equals("actions")) {
            parseActions(attributes);
        } else if (str.equals("menus")) {
            parseMenus(attributes);
        } else if (str.equals("menustart")) {
            parseMenuStart(attributes);
        } else if (str.equals("menustr")) {
            parseMenuStr(attributes);
        } else if (str.equals("home")) {
            onHome();
        } else if (str.equals("menu")) {
            onMenu();
        }
    }

    /**
     * These are separate ifs rather than else-if, but each name matches only one branch, so at
     * most one handler runs per tag. Names are compared case-sensitively.
     */
    protected final void endTag(String str) {
        if (str.equals("menus")) {
            endMenus();
        }
        if (str.equals("group")) {
            endGroup();
        }
        if (str.equals("home")) {
            endHome();
        }
        if (str.equals("screen")) {
            // A screen without a name is reported through onParsed, and a named one through
            // onScreen. The same items list object is passed either way.
            if (this.currentScreen == null) {
                this.callback.onParsed(this.items, this.xla);
            } else {
                this.callback.onScreen(this.currentScreen, this.items, this.xla);
            }
            ArrayList<ScreenEntry> list = this.items;
            boolean debug = DebugConfig.DEBUG;
            boolean debug2 = DebugConfig.DEBUG;
        }
        if (str.equals("Menu")) {
            endMenu();
        }
    }
}
