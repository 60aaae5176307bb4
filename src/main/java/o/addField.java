/*
 * Wraps a reflective Field, rejects null at construction, and prints as the wrapped field.
 */
package o;

import java.lang.reflect.Field;
import java.util.Objects;

public final class addField {
    private final Field field;

    public addField(Field field) {
        this.field = Objects.requireNonNull(field);
    }

    @Override
    public final String toString() {
        return this.field.toString();
    }
}
