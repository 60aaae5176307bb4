/*
 * Declares checks on a type alias, on the substitution of an argument into a type alias, and on an
 * annotation, all taking Kotlin reflection descriptors. NonNullValidator is a stateless singleton
 * whose checks only reject null arguments. Each one throws a NullPointerException built from the
 * parameter's name and passed through NullChecks.trimStackTrace.
 */
package app;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface ValidatorRules {
    void validateAnnotation(AnnotationDescriptor annotation);

    void validateSubstitution(TypeAliasDescriptor typeAlias, KotlinType substitutedArgument);

    void validateTypeAlias(TypeAliasDescriptor typeAlias);

    public static final class NonNullValidator implements ValidatorRules {
        /**
         * Shared instance; the private constructor keeps it the only one.
         */
        public static final NonNullValidator INSTANCE = new NonNullValidator();

        private NonNullValidator() {
        }

        @Override
        public final void validateTypeAlias(TypeAliasDescriptor typeAlias) {
            if (typeAlias == null) {
                throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("typeAlias")), NullChecks.class.getName());
            }
        }

        @Override
        public final void validateSubstitution(TypeAliasDescriptor typeAlias, KotlinType substitutedArgument) {
            // Throws on the first null parameter it finds, testing typeAlias before
            // substitutedArgument.
            if (typeAlias == null) {
                throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("typeAlias")), NullChecks.class.getName());
            }
            if (substitutedArgument == null) {
                throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("substitutedArgument")), NullChecks.class.getName());
            }
        }

        @Override
        public final void validateAnnotation(AnnotationDescriptor annotation) {
            if (annotation == null) {
                throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("annotation")), NullChecks.class.getName());
            }
        }
    }
}
