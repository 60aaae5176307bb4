package o;

import java.util.List;

import kotlin.Pair;

/**
 * Base for value class representations. Subclasses answer property-name lookups and list name and
 * type pairs.
 */
public abstract class ClassRepresentation<Type extends ValueTypeMarker> {
    public abstract boolean containsPropertyName(Identifier identifier);

    public abstract List<Pair<Identifier, Type>> getUnderlyingPropertyNamesToTypes();

    private ClassRepresentation() {
    }

    /**
     * The byte argument is ignored.
     */
    public ClassRepresentation(byte b) {
        this();
    }
}
