/*
 * Tests whether two Item values match under some rule.
 */
package o;

public interface ItemComparator {
    boolean compare(Item firstItem, Item secondItem);
}
