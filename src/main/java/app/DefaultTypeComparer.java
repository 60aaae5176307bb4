/*
 * Answers subtype and type-equality questions by building a fresh TypeCheckerState on every call
 * from the stored refiner and type context. Both types are unwrapped and passed as TypeMarkers to
 * TypeCheckerCore. The constructor also derives an OverridingUtil from the same refiner once, and
 * both are exposed through getters. The only state shared across calls is these final fields.
 */
package app;

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;

public final class DefaultTypeComparer implements TypeComparer {
    /**
     * Despite its name, this holds the refiner given to the constructor. It feeds every checker
     * state and is what getRefiner returns.
     */
    private final TypeRefiner kotlinType;
    private final TypeContext context;
    private final OverridingUtil overridingUtil;

    public DefaultTypeComparer(TypeRefiner refiner) {
        // The public constructor always uses TypeContext.Default.INSTANCE as the context.
        this(refiner, (TypeContext) TypeContext.Default.INSTANCE);
    }

    private DefaultTypeComparer(TypeRefiner refiner, TypeContext typeContext) {
        Preconditions.checkNotNull(refiner, "");
        Preconditions.checkNotNull(typeContext, "");
        this.kotlinType = refiner;
        this.context = typeContext;
        // Built once here from the constructor's refiner; getOverridingUtil returns this same
        // object on every call.
        OverridingUtil util = OverridingUtil.ReaderException(refiner);
        Preconditions.checkNotNullValue(util, "");
        this.overridingUtil = util;
    }

    @Override
    public final TypeRefiner getRefiner() {
        return this.kotlinType;
    }

    @Override
    public final OverridingUtil getOverridingUtil() {
        return this.overridingUtil;
    }

    @Override
    public final boolean isSubtypeOf(TypeBase subtype, TypeBase supertype) {
        if (subtype == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("subtype")), Preconditions.class.getName());
        }
        if (supertype == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("supertype")), Preconditions.class.getName());
        }
        TypeRefiner refiner = this.kotlinType;
        // A new state per call means repeated or concurrent checks never share checker state. The
        // first flag is true here and false in equalTypes; every other argument is the same in
        // both.
        TypeCheckerState state = TypeCheckerStates.create(true, false, null, this.context, refiner, 6);
        ResolvedType unwrappedSubtype = subtype.unwrap();
        ResolvedType unwrappedSupertype = supertype.unwrap();
        // These checks run after unwrap and report the core checker's parameter names (<this>,
        // subType, superType) rather than this method's.
        if (state == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("<this>")), Preconditions.class.getName());
        }
        if (unwrappedSubtype == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("subType")), Preconditions.class.getName());
        }
        if (unwrappedSupertype == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("superType")), Preconditions.class.getName());
        }
        // checkSubtype receives the core instance explicitly together with the state, and its
        // answer is returned unchanged.
        return TypeCheckerCore.checkSubtype(TypeCheckerCore.INSTANCE, state,
                (TypeMarker) unwrappedSubtype, (TypeMarker) unwrappedSupertype);
    }

    @Override
    public final boolean equalTypes(TypeBase a, TypeBase b) {
        if (a == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("a")), Preconditions.class.getName());
        }
        if (b == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("b")), Preconditions.class.getName());
        }
        TypeRefiner refiner = this.kotlinType;
        // Same setup as isSubtypeOf except that the first flag is false.
        TypeCheckerState state = TypeCheckerStates.create(false, false, null, this.context, refiner, 6);
        ResolvedType unwrappedA = a.unwrap();
        ResolvedType unwrappedB = b.unwrap();
        if (state == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("<this>")), Preconditions.class.getName());
        }
        if (unwrappedA == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("a")), Preconditions.class.getName());
        }
        if (unwrappedB == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("b")), Preconditions.class.getName());
        }
        TypeCheckerCore checker = TypeCheckerCore.INSTANCE;
        // Unlike checkSubtype, checkEqual takes only the state and the two markers.
        return TypeCheckerCore.checkEqual(state, (TypeMarker) unwrappedA, (TypeMarker) unwrappedB);
    }
}
