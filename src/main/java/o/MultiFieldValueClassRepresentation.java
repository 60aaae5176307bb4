/*
 * Value-class representation with several fields. It keeps the given list of name and type pairs
 * and also a map built from that list, which is used for name lookups. The constructor rejects
 * duplicate names, so once it completes the map and the list always have the same size.
 */
package o;

import kotlin.collections.MapsKt;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.name.Name;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public final class MultiFieldValueClassRepresentation<Type extends SimpleTypeMarker> extends ClassRepresentation<Type> {
    private final Map<Name, Type> namesToTypes;
    public final List<Pair<Name, Type>> underlyingPropertyNamesToTypes;

    public MultiFieldValueClassRepresentation(List<? extends Pair<Name, ? extends Type>> underlyingPropertyNamesToTypes) {
        super((byte) 0);
        NullChecks.checkNotNull(underlyingPropertyNamesToTypes, "");
        // The list is kept by reference after an unchecked cast and is not copied.
        this.underlyingPropertyNamesToTypes = (List<Pair<Name, Type>>) (List) underlyingPropertyNamesToTypes;
        // toMap keeps the last pair for a repeated name, so a map smaller than the list means a
        // duplicate. For example, [(a, Int), (a, Long)] gives a map of size 1 against a list of 2,
        // which throws IllegalArgumentException.
        Map map = MapsKt.toMap((Iterable) underlyingPropertyNamesToTypes);
        if (map.size() == this.underlyingPropertyNamesToTypes.size()) {
            this.namesToTypes = map;
            return;
        }
        throw new IllegalArgumentException("Some properties have the same names".toString());
    }

    @Override
    public List<Pair<Name, Type>> getUnderlyingPropertyNamesToTypes() {
        return this.underlyingPropertyNamesToTypes;
    }

    @Override
    public boolean containsPropertyName(Name identifier) {
        // A null argument throws NullPointerException with a message naming the name parameter.
        if (identifier == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createMessage("name")), NullChecks.class.getName());
        }
        // Membership is a map key check rather than a scan of the pair list.
        return this.namesToTypes.containsKey(identifier);
    }

    public String toString() {
        return "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=" + this.underlyingPropertyNamesToTypes + ')';
    }
}
