/*
 * Declares one abstract step that turns a Convertible value into another.
 */
package o;

public abstract class Converter {
    public abstract Convertible convert(Convertible value);
}
