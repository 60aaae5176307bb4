/*
 * Narrows the item-source contract to menu item entries and adds no members.
 */
package o;

public interface BadgeProvider extends ItemSource<MenuItemEntry> {
}
