/*
 * Empty interface whose type parameter is named Object, hiding java.lang.Object inside it.
 */
package app;

public interface GenericMarker<Object> {
}
