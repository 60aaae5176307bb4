/*
 * Holds a TypeUsage, a set of type parameters and an optional extra type in final fields;
 * withTypeParameter returns a new instance with one more parameter instead of changing this one.
 * Equality and hashing use only the usage and the extra type, so instances that differ only in
 * their parameter sets compare equal.
 */
package app;

import java.util.Collections;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.types.TypeUsage;

public class TypeAttributes {
    private final PlainType extra;
    private final Set<ScopeMember> typeParameters;
    private final TypeUsage usage;

    public TypeAttributes(TypeUsage typeUsage, Set<? extends ScopeMember> set, PlainType extraType) {
        NullChecks.checkParameter(typeUsage, "");
        this.usage = typeUsage;
        // The set is stored as given, without a copy, and may be null.
        this.typeParameters = (Set<ScopeMember>) set;
        this.extra = extraType;
    }

    public TypeUsage getUsage() {
        return this.usage;
    }

    public Set<ScopeMember> getTypeParameters() {
        return this.typeParameters;
    }

    public PlainType getExtra() {
        return this.extra;
    }

    public TypeAttributes withTypeParameter(ScopeMember scopeMember) {
        if (scopeMember != null) {
            TypeUsage typeUsage = getUsage();
            Set<ScopeMember> current = getTypeParameters();
            // A null set becomes a singleton; otherwise the new member is added through
            // SetUtils.plus.
            Set<ScopeMember> updated = current == null ? Collections.singleton(scopeMember) : SetUtils.plus(current, scopeMember);
            PlainType extraType = getExtra();
            return new TypeAttributes(typeUsage, updated, extraType);
        }
        // A null parameter throws NullPointerException naming typeParameter, with its stack trace
        // adjusted by NullChecks.
        throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("typeParameter")), NullChecks.class.getName());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TypeAttributes)) {
            return false;
        }
        TypeAttributes mutabilityFlags = (TypeAttributes) obj;
        // Extra types are compared with equals, treating two nulls as equal, and usages are
        // compared by identity.
        return (mutabilityFlags.getExtra() == null ? getExtra() == null : mutabilityFlags.getExtra().equals(getExtra())) && mutabilityFlags.getUsage() == getUsage();
    }

    @Override
    public int hashCode() {
        PlainType extraType = getExtra();
        int hash = extraType != null ? extraType.hashCode() : 0;
        // hash + hash * 31 equals 32 * hash; for example, an extra hash of 2 and a usage hash of 5
        // give 2 + 62 + 5 = 69.
        return hash + (hash * 31) + getUsage().hashCode();
    }
}
