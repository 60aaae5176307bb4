/*
 * Abstract base for value-class shapes, each exposing its underlying property names paired with
 * their types and a name-membership test.
 */
package o;

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.name.Name;
import java.util.List;

import kotlin.Pair;

public abstract class ClassRepresentation<Type extends SimpleTypeMarker> {
    public abstract boolean containsPropertyName(Name identifier);

    public abstract List<Pair<Name, Type>> getUnderlyingPropertyNamesToTypes();

    private ClassRepresentation() {
    }

    /**
     * Only subclass constructors can call this, since the class is abstract; the byte argument is
     * ignored.
     */
    public ClassRepresentation(byte b) {
        this();
    }
}
