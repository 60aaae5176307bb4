/*
 * Declares a sub-interface of Marker that adds no members of its own.
 */
package app;

public interface SubMarker extends Marker {
}
