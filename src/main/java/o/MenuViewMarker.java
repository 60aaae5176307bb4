/*
 * An empty interface; a class that implements it gains only the type and no methods.
 */
package o;

public interface MenuViewMarker {
}
