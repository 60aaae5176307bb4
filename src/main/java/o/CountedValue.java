/*
 * Marker type: a NumericValue that adds no members of its own.
 */
package o;

public interface CountedValue extends NumericValue {
}
