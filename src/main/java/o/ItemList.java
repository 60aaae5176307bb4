package o;

import java.util.ArrayList;

public class ItemList {
    public ArrayList<ListItem> items;

    @Override
    public String toString() {
        // The output uses ArrayList's own formatting, and prints null when items is unset.
        return "ClassPojo [XipXla = " + this.items + "]";
    }
}
