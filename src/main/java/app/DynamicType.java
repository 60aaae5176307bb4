/*
 * Models a bounded type that has the built-in Nothing type on one side and the built-ins' top type
 * on the other, and carries only its own attributes. It is never nullable, and it returns itself
 * for nullability changes and for refinement. It always renders as "dynamic". An attribute change
 * recovers BuiltIns from the lower bound's constructor and builds a new instance, so both bounds
 * are looked up again.
 */
package app;

public final class DynamicType extends BoundedType {
    private final TypeAttributes attributes;

    @Override
    public final ResolvedType withAttributes(TypeAttributes attributes) {
        return (ResolvedType) copyWithAttributes(attributes);
    }

    @Override
    public final ResolvedType withNullability(boolean z) {
        // Nullability is fixed: isNullable always returns false, so the same object comes back for
        // either flag.
        return this;
    }

    @Override
    public final TypeBase refine(TypeRefiner refiner) {
        return (TypeBase) refineWith(refiner);
    }

    @Override
    public final ResolvedType refineResolved(TypeRefiner refiner) {
        return (ResolvedType) refineWith(refiner);
    }

    private DynamicType(BuiltIns builtIns, TypeAttributes attributes) {
        // The Nothing type is passed first and the top type second. The helpers are static because
        // they run while the arguments to super are being evaluated.
        super(valueOfNothing(builtIns, attributes), readActions(builtIns));
        this.attributes = attributes;
    }

    private static SingleType valueOfNothing(BuiltIns builtIns, TypeAttributes attributes) {
        Preconditions.checkNotNull(builtIns, "");
        Preconditions.checkNotNull(attributes, "");
        SingleType nothingType = builtIns.getClassByName("Nothing").getDefaultType();
        if (nothingType == null) {
            // A missing Nothing default type is first reported to BuiltIns and then still goes
            // through checkNotNullValue below.
            BuiltIns.reportNull(49);
        }
        Preconditions.checkNotNullValue(nothingType, "");
        return nothingType;
    }

    private static SingleType readActions(BuiltIns builtIns) {
        SingleType topType = builtIns.getTopType();
        Preconditions.checkNotNullValue(topType, "");
        return topType;
    }

    @Override
    public final TypeAttributes getAnnotations() {
        return this.attributes;
    }

    public final DynamicType copyWithAttributes(TypeAttributes attributes) {
        if (attributes == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("newAttributes")), Preconditions.class.getName());
        }
        // This class keeps no BuiltIns field, so it takes them from the lower bound's type
        // constructor.
        TypeBase type = (TypeBase) this.lowerBound;
        Preconditions.checkNotNull(type, "");
        BuiltIns builtIns = type.getConstructor().getBuiltIns();
        Preconditions.checkNotNullValue(builtIns, "");
        // Always returns a new object, even when the attributes are the current ones.
        return new DynamicType(builtIns, attributes);
    }

    @Override
    public final SingleType getDelegateType() {
        return this.lowerBound;
    }

    private DynamicType refineWith(TypeRefiner refiner) {
        if (refiner == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("kotlinTypeRefiner")), Preconditions.class.getName());
        }
        // Refinement changes nothing: after the null check, the same instance is returned.
        return this;
    }

    @Override
    public final String render(TextRenderer renderer, RendererOptions options) {
        if (renderer == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("renderer")), Preconditions.class.getName());
        }
        if (options == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("options")), Preconditions.class.getName());
        }
        // The renderer and options are only null-checked; the output never depends on them.
        return "dynamic";
    }

    @Override
    public final boolean isNullable() {
        return false;
    }
}
