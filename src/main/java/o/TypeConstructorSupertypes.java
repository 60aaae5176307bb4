package o;

import java.util.Collection;

import kotlin.Unit;

public interface TypeConstructorSupertypes {
    /**
     * Computes the supertypes of a type constructor. The neighbors and reportLoop functions are
     * available to implementations that walk the graph.
     */
    Collection<TypeRef> computeSupertypes(TypeConstructorRef currentTypeConstructor, Collection<? extends TypeRef> superTypes, UnaryFunction<? super TypeConstructorRef, ? extends Iterable<? extends TypeRef>> neighbors, UnaryFunction<? super TypeRef, Unit> reportLoop);

    // Returns the given supertypes unchanged.
    public final class Default implements TypeConstructorSupertypes {
        /**
         * Stateless singleton; use INSTANCE rather than constructing it.
         */
        public static final Default INSTANCE = new Default();

        private Default() {
        }

        @Override
        public final Collection<TypeRef> computeSupertypes(TypeConstructorRef currentTypeConstructor, Collection<? extends TypeRef> superTypes, UnaryFunction<? super TypeConstructorRef, ? extends Iterable<? extends TypeRef>> neighbors, UnaryFunction<? super TypeRef, Unit> reportLoop) {
            // Only currentTypeConstructor and superTypes are null-checked. neighbors and
            // reportLoop are never called.
            if (currentTypeConstructor == null) {
                throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createMessage("currentTypeConstructor")), NullChecks.class.getName());
            } else if (superTypes != null) {
                // Returns the same collection it was given, not a new one.
                return (Collection<TypeRef>) superTypes;
            } else {
                throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createMessage("superTypes")), NullChecks.class.getName());
            }
        }
    }
}
