package common;

import java.io.Serializable;

/**
 * One element of a parsed screen, ready for a renderer: its type ("Screen", "Widget", "Image",
 * "Xla", "Group", "Menus", ...) and the element itself.
 */
public class ScreenEntry implements Serializable {
    public String type;
    public Object value;
}
