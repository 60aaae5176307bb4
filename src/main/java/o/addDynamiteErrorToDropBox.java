/*
 * Declares an interface with no members of its own.
 */
package o;

@FunctionalInterface
public interface addDynamiteErrorToDropBox {
}
