/*
 * Declares the lookups a type checker needs (supertypes, type conversion, classifiers, class
 * descriptors, accessibility) on top of TypeSystemBase, with DefaultTypeContext as a stateless
 * singleton. Its methods reject a null argument with a NullPointerException, then cast, read the
 * type constructor's supertypes, or return null or false as a fixed answer.
 */
package o;

import java.util.Collection;

public abstract class TypeSystemContext
  extends TypeSystemBase
{
  public abstract Collection<KotlinType> getSupertypes(ClassDescriptor classDescriptor);
  
  public abstract KotlinType toKotlinType(TypeBase type);
  
  public abstract boolean isAccessible(ViewCallbacks moduleDescriptor);
  
  public abstract Match2 findClassifier(Candidate descriptor);
  
  public abstract ClassDescriptor findClassDescriptor(ClassRef classId);
  
  public static final class DefaultTypeContext
    extends TypeSystemContext
  {
    /**
     * The only instance, since the constructor is private; it holds no state.
     */
    public static final DefaultTypeContext INSTANCE = new DefaultTypeContext();
    
    @Override
    public final TypeBase simplify(TypeBase type)
    {
      // Converts through toKotlinType and casts back, so the argument must be both a KotlinType
      // and a TypeBase, or a ClassCastException follows.
      return (TypeBase)toKotlinType(type);
    }
    
    @Override
    public final KotlinType toKotlinType(TypeBase type)
    {
      if (type == null) {
        throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("type")), Preconditions.class.getName());
      }
      return (KotlinType)type;
    }
    
    @Override
    public final Collection<KotlinType> getSupertypes(ClassDescriptor classDescriptor)
    {
      if (classDescriptor == null) {
        throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("classDescriptor")), Preconditions.class.getName());
      }
      // The supertypes come from the descriptor's type constructor and are passed to
      // Preconditions.checkNotNullElements, then returned as that same collection.
      Collection<KotlinType> supertypes = classDescriptor.getTypeConstructor().getSupertypes();
      Preconditions.checkNotNullElements(supertypes, "");
      return supertypes;
    }
    
    @Override
    public final Match2 findClassifier(Candidate descriptor)
    {
      if (descriptor == null) {
        throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("descriptor")), Preconditions.class.getName());
      }
      // This context never finds a classifier or class descriptor: after the null check these
      // return null, and isAccessible returns false.
      return (Match2)null;
    }
    
    @Override
    public final ClassDescriptor findClassDescriptor(ClassRef classId)
    {
      if (classId == null) {
        throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("classId")), Preconditions.class.getName());
      }
      return (ClassDescriptor)null;
    }
    
    @Override
    public final boolean isAccessible(ViewCallbacks moduleDescriptor)
    {
      if (moduleDescriptor == null) {
        throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("moduleDescriptor")), Preconditions.class.getName());
      }
      return false;
    }
    
    private DefaultTypeContext() {}
  }
}
