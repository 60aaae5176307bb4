/*
 * Converts an arbitrary object into a ConvertedValue through one method.
 */
package o;

public interface ObjectConverter {
    ConvertedValue convert(Object value);
}
