/*
 * Immutable link in a chain of type-argument scopes: an owner entry with its arguments, and an
 * outer scope that is not null-checked.
 */
package o;

import java.util.List;

public final class TypeParameterScope {
    public final TypeParameterScope outer;
    public final MatchEntry owner;
    public final List<TypeArgumentRef> arguments;

    public TypeParameterScope(MatchEntry owner, List<? extends TypeArgumentRef> arguments, TypeParameterScope outer) {
        NullChecks.checkNotNull(owner, "");
        NullChecks.checkNotNull(arguments, "");
        this.owner = owner;
        // The argument list is kept by reference after an unchecked cast and is not copied.
        this.arguments = (List<TypeArgumentRef>) arguments;
        this.outer = outer;
    }
}
