package o;

/**
 * One row of an XLA menu list (o.MenuEntryAdapter): its label, the Lua action run when it is chosen,
 * and the menu's title, subtitle and style carried by the first row; id numbers the row.
 */
public class MenuEntry {
    public String id;
    public String title;
    public String subtitle;
    public String style;
    public String label;
    public String action;
}
