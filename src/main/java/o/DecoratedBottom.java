/*
 * Declares a final DecorationBase subclass that adds no members of its own.
 */
package o;

public final class DecoratedBottom extends DecorationBase {
}
