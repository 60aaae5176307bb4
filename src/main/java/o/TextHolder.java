/*
 * Mutable holder for one String, read and replaced through its public field.
 */
package o;

public final class TextHolder {
    public String value;

    public TextHolder(String value) {
        this.value = value;
    }
}
