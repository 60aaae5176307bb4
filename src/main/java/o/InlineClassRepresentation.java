/*
 * Single-field value-class representation. It holds one underlying property name and its type,
 * reports them as a one-element list of pairs and answers name membership by comparing against
 * that one name.
 */
package o;

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.name.Name;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

public final class InlineClassRepresentation<Type extends SimpleTypeMarker> extends ClassRepresentation<Type> {
    public final Type underlyingType;
    public final Name underlyingPropertyName;

    public InlineClassRepresentation(Name underlyingPropertyName, Type underlyingType) {
        super((byte) 0);
        // Both arguments go through NullChecks.checkNotNull before either field is assigned.
        NullChecks.checkNotNull(underlyingPropertyName, "");
        NullChecks.checkNotNull(underlyingType, "");
        this.underlyingPropertyName = underlyingPropertyName;
        this.underlyingType = underlyingType;
    }

    @Override
    public List<Pair<Name, Type>> getUnderlyingPropertyNamesToTypes() {
        // A new one-element list is built on each call; for example, name x with type T gives [(x,
        // T)].
        return CollectionsKt.listOf(TuplesKt.to(this.underlyingPropertyName, this.underlyingType));
    }

    @Override
    public boolean containsPropertyName(Name identifier) {
        // A null argument throws NullPointerException with a message naming the name parameter.
        if (identifier == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createMessage("name")), NullChecks.class.getName());
        }
        Name identifier2 = this.underlyingPropertyName;
        // The result uses equals on the stored name; the null arm is taken only when the stored
        // name is null.
        return identifier2 == null ? identifier == null : identifier2.equals(identifier);
    }

    public String toString() {
        return "InlineClassRepresentation(underlyingPropertyName=" + this.underlyingPropertyName + ", underlyingType=" + this.underlyingType + ')';
    }
}
