/*
 * Public mutable pair of a name string and a value string.
 */
package o;

public final class NamedValuePair {
    public String name;
    public String value;
}
