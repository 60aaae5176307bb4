/*
 * Typed key wrapping a name string, which toString returns; T fixes the value type for lookups
 * such as getCapability.
 */
package o;

public final class TypeName<T> {
    private final String name;

    public TypeName(String name) {
        NullChecks.checkNotNull(name, "");
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
