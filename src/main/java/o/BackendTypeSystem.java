/*
 * Declares type queries over constructor, type and type-parameter references, adding to
 * TypeSystemBase checks for inline classes, primitive and primitive-array mappings, nullability,
 * annotations, package membership and qualified class names.
 */
package o;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public abstract interface BackendTypeSystem
  extends TypeSystemBase
{
  public abstract boolean isInlineClass(TypeConstructorRef paramTypeConstructorRef);
  
  public abstract TypeRef getSubstitutedUnderlyingType(TypeRef paramTypeRef);
  
  public abstract PrimitiveType getPrimitiveArrayType(TypeConstructorRef paramTypeConstructorRef);
  
  public abstract TypeRef makeNullable(TypeRef paramTypeRef);
  
  public abstract PrimitiveType getPrimitiveType(TypeConstructorRef paramTypeConstructorRef);
  
  public abstract TypeRef getRepresentativeUpperBound(TypeParameterRef paramTypeParameterRef);
  
  public abstract boolean hasAnnotation(TypeRef paramTypeRef, QualifiedName paramQualifiedName);
  
  public abstract boolean isUnderKotlinPackage(TypeConstructorRef paramTypeConstructorRef);
  
  /**
   * Returns a RawQualifiedName, which is a different type from the QualifiedName that
   * hasAnnotation takes.
   */
  public abstract RawQualifiedName getClassQualifiedName(TypeConstructorRef paramTypeConstructorRef);
}
