/*
 * An abstract simple type that holds annotations and a nullability flag, and whose member scope is
 * a stub-type error scope built once in the constructor from the annotations' text. Refining, and
 * replacing attributes, both return the same instance. It has no type arguments and its type
 * attributes are always empty. Changing nullability returns this instance when the requested flag
 * already matches, and otherwise hands off to the subclass's copyWithNullability.
 */
package o;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind;

public abstract class AbstractSimpleType extends UnwrappedType {
    public final Annotations attributes;
    private final boolean isMarkedNullable;
    private final MemberScope memberScope;

    /**
     * Subclasses return a copy carrying the given flag; the two nullability methods call this only
     * when the flag differs from the current one.
     */
    public abstract AbstractSimpleType copyWithNullability(boolean z);

    public AbstractSimpleType(Annotations annotations, boolean z) {
        this.attributes = annotations;
        this.isMarkedNullable = z;
        // The scope is made once per instance; annotations must be non-null because toString is
        // called on it here.
        this.memberScope = (MemberScope) ErrorUtils.createErrorScope(ErrorScopeKind.STUB_TYPE_SCOPE, annotations.toString());
    }

    /**
     * Refinement is the identity, so refine and refineUnwrapped both return this same object, cast
     * to the wanted interface.
     */
    private AbstractSimpleType refineInternal(KotlinTypeRefiner kotlinTypeRefiner) {
        return this;
    }

    @Override
    public MemberScope getMemberScope() {
        return this.memberScope;
    }

    @Override
    public final List<TypeProjection> getDragCallbacks() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final TypeAttributes getOffsetAnimator() {
        TypeAttributes.Companion companion = TypeAttributes.Companion;
        return TypeAttributes.Companion.getEmpty();
    }

    @Override
    public final boolean isMarkedNullable() {
        return this.isMarkedNullable;
    }

    @Override
    public final TypeModel refine(KotlinTypeRefiner kotlinTypeRefiner) {
        return (TypeModel) refineInternal(kotlinTypeRefiner);
    }

    @Override
    public final ResolvedTypeModel refineUnwrapped(KotlinTypeRefiner kotlinTypeRefiner) {
        return (ResolvedTypeModel) refineInternal(kotlinTypeRefiner);
    }

    @Override
    public final UnwrappedType replaceAttributesUnwrapped(TypeAttributes typeAttributes) {
        // The given attributes are not applied; the type keeps its own annotations and its empty
        // type attributes.
        return this;
    }

    @Override
    public final ResolvedTypeModel replaceAttributes(TypeAttributes typeAttributes) {
        return (ResolvedTypeModel) replaceAttributesUnwrapped(typeAttributes);
    }

    @Override
    public final UnwrappedType makeNullableAsSpecifiedUnwrapped(boolean z) {
        // Example: a type that is not marked nullable, asked for false, returns itself; asked for
        // true, it returns copyWithNullability(true).
        if (z == isMarkedNullable()) {
            return this;
        }
        return copyWithNullability(z);
    }

    @Override
    public final ResolvedTypeModel makeNullableAsSpecified(boolean z) {
        if (z == isMarkedNullable()) {
            return this;
        }
        return copyWithNullability(z);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    static {
        new Companion((byte) 0);
    }
}
