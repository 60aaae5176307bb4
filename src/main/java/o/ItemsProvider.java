/*
 * Abstract source of a list of Item objects, which subclasses supply through getItems.
 */
package o;

import java.util.List;

public abstract class ItemsProvider {
    public abstract List<Item> getItems();
}
