/*
 * Adds no members of its own to CollapsedTitleGravity.
 */
package o;

public interface ViewOffsetHelper extends CollapsedTitleGravity {
}
