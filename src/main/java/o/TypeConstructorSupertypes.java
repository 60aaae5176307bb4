/*
 * Strategy for computing a type constructor's supertypes from its declared supertypes, a function
 * giving the supertypes of neighbouring constructors and a loop-reporting callback. The singleton
 * Default returns the declared supertypes as given, without calling the neighbour function or the
 * loop reporter.
 */
package o;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public interface TypeConstructorSupertypes {
    Collection<KotlinType> computeSupertypes(TypeConstructor currentTypeConstructor, Collection<? extends KotlinType> superTypes, Function1<? super TypeConstructor, ? extends Iterable<? extends KotlinType>> neighbors, Function1<? super KotlinType, Unit> reportLoop);

    // Returns the given supertypes unchanged.
    public final class Default implements TypeConstructorSupertypes {
        public static final Default INSTANCE = new Default();

        /**
         * Private, so INSTANCE is the only Default.
         */
        private Default() {
        }

        @Override
        public final Collection<KotlinType> computeSupertypes(TypeConstructor currentTypeConstructor, Collection<? extends KotlinType> superTypes, Function1<? super TypeConstructor, ? extends Iterable<? extends KotlinType>> neighbors, Function1<? super KotlinType, Unit> reportLoop) {
            // A null currentTypeConstructor or superTypes throws NullPointerException naming that
            // parameter. The constructor is checked first, so if both are null the message names
            // currentTypeConstructor.
            if (currentTypeConstructor == null) {
                throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createMessage("currentTypeConstructor")), NullChecks.class.getName());
            } else if (superTypes != null) {
                // The collection is returned by reference after an unchecked cast and is not
                // copied.
                return (Collection<KotlinType>) superTypes;
            } else {
                throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.createMessage("superTypes")), NullChecks.class.getName());
            }
        }
    }
}
