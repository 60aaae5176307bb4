/*
 * Contract for objects that can render themselves as a JSON string.
 */
package app;

public interface JsonWritable {
    String toJSONString();
}
