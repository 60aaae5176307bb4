/*
 * Type parameter contract giving index, source, variance, upper bounds, reified and crossinline
 * flags, an original and a TypeConstructorRef.
 */
package o;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public interface ScopeMember extends ClassifierElement, TypeParameterMarker {
    int getIndex();

    TypeParameterSource getTypeParameterSource();

    boolean isCrossinline();

    boolean isReified();

    ScopeMember getOriginal();

    @Override
    TypeConstructorRef getTypeConstructor();

    Variance getVariance();

    List<TypeRef> getUpperBounds();
}
