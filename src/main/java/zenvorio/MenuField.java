package zenvorio;

/** The {@code <menustart>} element of a menu list: its menu type, position, hot-key flag and generic handler. */
public class MenuField {
    public String menuType;
    public String x;
    public String y;
    public String hotkeyFlag;
    public String genericHandler;
}
