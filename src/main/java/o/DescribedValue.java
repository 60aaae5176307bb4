/*
 * Pairs a name with any value; exposes getters only, though both fields are package-visible.
 */
package o;

public final class DescribedValue {
    String name;
    Object value;

    public DescribedValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final Object getValue() {
        return this.value;
    }
}
