/*
 * Declares queries and conversions over the type model from Kotlin's internal type checker:
 * constructors, supertypes, nullability, and flexible, captured, definitely-not-null and
 * integer-literal types, plus arguments and parameters. Every type is handled through an opaque
 * Ref interface, so implementations choose the representation. Many queries come in both a TypeRef
 * form and a narrower SimpleTypeRef form. Conversions such as asSimpleType, asCapturedType and
 * asFlexibleType turn wider refs into narrower ones, and bounds, projections and variances link
 * arguments back to their parameters.
 */
package shared;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

public interface TypeSystemOperations extends TypeSystemBase
{
    Collection<TypeRef> supertypesOf(final TypeConstructorRef p0);

    TypeConstructorRef constructorOf(final TypeRef p0);

    TypeRef toNotNullType(final TypeRef p0);

    boolean isMarkedNullable(final TypeRef p0);

    SimpleTypeRef lowerBoundIfFlexible(final TypeRef p0);

    SimpleTypeRef upperBoundIfFlexible(final TypeRef p0);

    /**
     * Overloads the TypeRef form above for SimpleTypeRef; the compiler picks the overload from the
     * argument's static type, not its runtime class.
     */
    boolean isMarkedNullable(final SimpleTypeRef p0);

    boolean isClassConstructor(final TypeConstructorRef p0);

    boolean isNullable(final TypeRef p0);

    Collection<TypeRef> possibleTypes(final SimpleTypeRef p0);

    boolean isErrorType(final TypeRef p0);

    TypeConstructorRef constructorOf(final SimpleTypeRef p0);

    boolean isIntersection(final TypeConstructorRef p0);

    boolean isDynamicType(final TypeRef p0);

    /**
     * Returns the nested TypeCheckerState.RemoteActionCompatParcelizer type from Kotlin's checker,
     * which ties implementations to that library class.
     */
    TypeCheckerState.RemoteActionCompatParcelizer supertypesPolicy(final SimpleTypeRef p0);

    boolean isIntegerLiteralConstructor(final TypeConstructorRef p0);

    boolean isFlexibleType(final TypeRef p0);

    boolean isDenotable(final TypeConstructorRef p0);

    boolean isCapturedType(final TypeRef p0);

    /**
     * Takes the argument count straight from a TypeRef, while size below measures a
     * TypeArgumentListRef, such as one from asArgumentList.
     */
    int argumentCount(final TypeRef p0);

    SimpleTypeRef withNullability(final SimpleTypeRef p0, final boolean p1);

    TypeParameterRef parameterOf(final TypeVariableRef p0);

    boolean isStubType(final SimpleTypeRef p0);

    boolean isProjectionNotNull(final CapturedTypeRef p0);

    boolean isStarProjection(final TypeArgumentRef p0);

    boolean sameConstructor(final TypeConstructorRef p0, final TypeConstructorRef p1);

    boolean isPrimitiveType(final SimpleTypeRef p0);

    boolean isAnyConstructor(final TypeConstructorRef p0);

    int size(final TypeArgumentListRef p0);

    /**
     * Returns a list rather than a single type, so one simple type can yield several matches for
     * the given constructor.
     */
    List<SimpleTypeRef> correspondingSupertypes(final SimpleTypeRef p0, final TypeConstructorRef p1);

    List<TypeRef> upperBounds(final TypeParameterRef p0);

    List<TypeArgumentRef> argumentsOf(final TypeRef p0);

    SimpleTypeRef originalOf(final NotNullTypeRef p0);

    CapturedTypeRef asCapturedType(final SimpleTypeRef p0);

    TypeArgumentRef argumentAt(final TypeArgumentListRef p0, final int p1);

    TypeRef lowerTypeOf(final CapturedTypeRef p0);

    TypeRef typeOf(final TypeArgumentRef p0);

    List<TypeParameterRef> parametersOf(final TypeConstructorRef p0);

    TypeArgumentListRef asArgumentList(final SimpleTypeRef p0);

    SimpleTypeRef upperBoundOf(final FlexibleTypeRef p0);

    TypeArgumentRef projectionOf(final CapturedTypeConstructorRef p0);

    TypeArgumentRef asTypeArgument(final TypeRef p0);

    /**
     * Overloads argumentAt to index a TypeRef's arguments directly, without first obtaining an
     * argument list.
     */
    TypeArgumentRef argumentAt(final TypeRef p0, final int p1);

    /**
     * Builds one type from a list of types; the wildcard lets callers pass a list of any TypeRef
     * subtype.
     */
    TypeRef intersect(final List<? extends TypeRef> p0);

    boolean isOldCapturedType(final CapturedTypeRef p0);

    boolean isIntegerLiteralType(final SimpleTypeRef p0);

    boolean isDefinitelyNotNull(final TypeRef p0);

    TypeRef withoutAnnotations(final TypeRef p0);

    int parameterCount(final TypeConstructorRef p0);

    boolean isNothingType(final TypeRef p0);

    /**
     * Keeps the SimpleTypeRef result type, unlike the TypeRef overload, which returns the wider
     * TypeRef.
     */
    SimpleTypeRef toNotNullType(final SimpleTypeRef p0);

    boolean isNothingConstructor(final TypeConstructorRef p0);

    boolean isStubType(final TypeRef p0);

    CaptureStatus captureStatus(final CapturedTypeRef p0);

    SimpleTypeRef lowerBoundOf(final FlexibleTypeRef p0);

    SimpleTypeRef asSimpleType(final TypeRef p0);

    TypeArgumentRef argumentOrNull(final SimpleTypeRef p0, final int p1);

    TypeParameterRef parameterAt(final TypeConstructorRef p0, final int p1);

    boolean isSingleClassifierType(final SimpleTypeRef p0);

    /**
     * Variance can be read from both sides, an argument here and a parameter below, both as
     * Kotlin's TypeVariance.
     */
    TypeVariance varianceOf(final TypeArgumentRef p0);

    TypeVariance varianceOf(final TypeParameterRef p0);

    CapturedTypeConstructorRef constructorOf(final CapturedTypeRef p0);

    /**
     * Takes the same CaptureStatus enum that captureStatus reports for a captured type.
     */
    SimpleTypeRef captureFromArguments(final SimpleTypeRef p0, final CaptureStatus p1);

    NotNullTypeRef asNotNullType(final SimpleTypeRef p0);

    /**
     * Takes and returns FlexibleTypeRef, so the input must already be narrowed, for instance
     * through asFlexibleType.
     */
    FlexibleTypeRef asDynamicType(final FlexibleTypeRef p0);

    FlexibleTypeRef asFlexibleType(final TypeRef p0);

    TypeParameterRef parameterClassifierOf(final TypeConstructorRef p0);

    /**
     * Takes a constructor as well as a parameter, so the answer can depend on the constructor
     * being checked and not on the parameter alone.
     */
    boolean hasRecursiveBounds(final TypeParameterRef p0, final TypeConstructorRef p1);

    boolean isClassType(final SimpleTypeRef p0);

    boolean isTypeVariableConstructor(final TypeConstructorRef p0);

    boolean isUninferredParameter(final TypeRef p0);
}
