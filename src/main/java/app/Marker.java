/*
 * Empty interface that adds nothing beyond what MarkerBase declares.
 */
package app;

public interface Marker extends MarkerBase {
}
