/*
 * A mutable node of a screen description tree. It carries presentation strings such as layout,
 * style, text, image, maxrow and maxcol, arrays of several kinds of items (Xla, NativeWidget,
 * Widget, Category, StringRes), and nested Group arrays. Besides the group array, parent links a
 * node to the node above it, and the package-private screen ties it to a Screen.
 */
package common;

import com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Screen;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;

import java.util.Arrays;

import app.Widget;
import o.StringRes;

public class Group {
    public String style;
    public Xla[] xla;
    public Group[] group;
    public String text;
    public String maxrow;
    public String maxcol;
    Screen screen;
    public String layout;
    public String parserIndex;
    public NativeWidget[] nativeWidget;
    public Category[] category;
    public GroupExtra extraList;
    public StringRes[] stringRes;
    public String image;
    public Widget[] widget;
    public Group parent;
    /** The SAX builder's nested group (zenvorio.ScreenElementBuilder) and the last element placed on it. */
    public Group child;
    public ScreenEntry element;

    /**
     * Arrays.toString calls each element's toString, so nested groups print recursively. screen,
     * extraList, parent, child and element are left out, so the output follows the group array
     * only downward.
     */
    @Override
    public String toString() {
        return "Group{" +
                "stringRes=" + Arrays.toString(stringRes) +
                ", layout='" + layout + '\'' +
                ", parserIndex='" + parserIndex + '\'' +
                ", maxcol='" + maxcol + '\'' +
                ", maxrow='" + maxrow + '\'' +
                ", text='" + text + '\'' +
                ", image='" + image + '\'' +
                ", nativeWidget=" + Arrays.toString(nativeWidget) +
                ", xla=" + Arrays.toString(xla) +
                ", group=" + Arrays.toString(group) +
                ", widget=" + Arrays.toString(widget) +
                ", category=" + Arrays.toString(category) +
                ", style='" + style + '\'' +
                '}';
    }
}
