/*
 * Type projection that always reports OUT variance. It wraps the default type taken from the
 * BuiltInTypes given at construction. Refining returns the same instance, so the projection never
 * changes after it is built.
 */
package o;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class OutProjection extends ProjectionBase {
    private final ResolvedType delegate;

    public OutProjection(BuiltInTypes builtInTypes) {
        super();
        Preconditions.checkParameterNotNull(builtInTypes, "");
        BasicType type = builtInTypes.getDefaultType();
        Preconditions.checkValueNotNull(type, "");
        // The default type must be a ResolvedType, or the cast throws ClassCastException.
        this.delegate = (ResolvedType) type;
    }

    @Override
    public final Variance getProjectionKind() {
        return Variance.OUT_VARIANCE;
    }

    @Override
    public final ResolvedType getType() {
        return this.delegate;
    }

    @Override
    public final Projection refine(TypeRefiner typeRefiner) {
        // A null refiner raises a NullPointerException naming kotlinTypeRefiner, with the
        // Preconditions frames stripped from its stack trace.
        if (typeRefiner == null) {
            String name = Preconditions.class.getName();
            NullPointerException nullPointerException = new NullPointerException(Preconditions.parameterNullMessage("kotlinTypeRefiner"));
            Preconditions.sanitizeStackTrace(nullPointerException, name);
            throw nullPointerException;
        }
        return this;
    }

    /**
     * Always answers true, whatever the wrapped type.
     */
    @Override
    public final boolean isStarProjection() {
        return true;
    }
}
