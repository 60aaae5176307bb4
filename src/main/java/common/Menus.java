package common;

import java.io.Serializable;

/**
 * The {@code <menus>} element of a screen: a menu list, with its filter, separator and fields
 * attributes, its {@code <menustr>} entries (text and handler) and the parser's index.
 */
public class Menus implements Serializable {
    public String filter;
    public String seperator;
    public String fields;
    public MenuString[] menustr;
    public String parserIndex;
    public String title;
    public String subtitle;
    public String style;
    /** The entry whose handler serves items that name none. */
    public MenuString defaults;
    /** The {@code <menustart>} element: its menu type, position, hot-key flag and generic handler. */
    public zenvorio.MenuField menuField;
}
