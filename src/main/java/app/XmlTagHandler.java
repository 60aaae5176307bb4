/*
 * Dispatches element names from the SAX pass to builder methods. When a screen element closes, it
 * delivers the collected entries through ScreenCallback. The constructor seeds the shared builder
 * state: the XML text in type, the callback, the CompiledXLA, addon set to null and counter set to
 * -1. Start tags go through an if/else chain, so at most one builder method runs per tag and
 * unknown tags are ignored. End tags are tested with separate if statements. The value of addon
 * when screen closes decides between onParsed and onScreen.
 */
package app;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import common.ScreenEntry;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Maps SAX tag names onto the add, start and end methods of zenvorio.ScreenElementBuilder, which
 * holds the parsing state.
 */
public class XmlTagHandler extends zenvorio.ScreenElementBuilder {
    private String className;

    public interface ScreenCallback {
        /**
         * onParsed is used when no addon is set; onScreen receives the addon as its first
         * argument.
         */
        void onParsed(ArrayList<ScreenEntry> arrayList, CompiledXLA compiledXLA);

        void onScreen(String str, ArrayList<ScreenEntry> arrayList, CompiledXLA compiledXLA);
    }

    protected XmlTagHandler(String str, ScreenCallback screenCallback, CompiledXLA compiledXLA) {
        this.className = XmlTagHandler.class.getCanonicalName();
        this.type = str;
        this.callbackValues = screenCallback;
        this.compiledXla = compiledXLA;
        this.addon = null;
        this.counter = -1;
    }

    protected final void startTag(String str, Attributes attributes) {
        // Names must match exactly and case-sensitively, so a tag such as "Screen" is ignored. The
        // home and menu tags take no attributes.
        if (str.equals("screen")) {
            addScreen(attributes);
        } else if (str.equals("group")) {
            startScreen(attributes);
        } else if (str.equals("screenName")) {
            addScreenName(attributes);
        } else if (str.equals("screenType")) {
            addScreenType(attributes);
        } else if (str.equals("solidrectangle")) {
            addSolidRectangle(attributes);
        } else if (str.equals("image")) {
            addImage(attributes);
        } else if (str.equals("xla")) {
            addXla(attributes);
        } else if (str.equals("nativeWidget")) {
            addNativeWidget(attributes);
        } else if (str.equals("category")) {
            addCategory(attributes);
        } else if (str.equals("string")) {
            addStringRes(attributes);
        } else if (str.equals("widget")) {
            addWidget(attributes);
        } else if (str.equals("actions")) {
            addActions(attributes);
        } else if (str.equals("menus")) {
            startMenuGroup(attributes);
        } else if (str.equals("menustart")) {
            addMenuField(attributes);
        } else if (str.equals("menustr")) {
            addMenuItem(attributes);
        } else if (str.equals("home")) {
            startHome();
        } else if (str.equals("menu")) {
            startMenu();
        }
    }

    protected final void endTag(String str) {
        // Each name equals at most one of these strings, so a single end tag triggers at most one
        // builder call.
        if (str.equals("menus")) {
            endMenuGroup();
        }
        if (str.equals("group")) {
            endScreenNode();
        }
        if (str.equals("home")) {
            endHome();
        }
        if (str.equals("screen")) {
            // Both callbacks receive the same elements list. Every closing screen tag fires a
            // callback, so several screen elements report the same list more than once.
            if (this.addon == null) {
                this.callbackValues.onParsed(this.elements, this.compiledXla);
            } else {
                this.callbackValues.onScreen(this.addon, this.elements, this.compiledXla);
            }
            ArrayList<ScreenEntry> list = this.elements;
            boolean debug = DebugConfig.DEBUG;
            boolean debug2 = DebugConfig.DEBUG;
        }
        if (str.equals("menu")) {
            endMenu();
        }
    }
}
