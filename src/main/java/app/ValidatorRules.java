package app;

public interface ValidatorRules {
    void validateAnnotation(AnnotationInfo annotation);

    void validateSubstitution(TypeAliasInfo typeAlias, ArgumentType substitutedArgument);

    void validateTypeAlias(TypeAliasInfo typeAlias);

    /**
     * Singleton that checks only for null arguments and accepts every non-null value.
     */
    public static final class NonNullValidator implements ValidatorRules {
        public static final NonNullValidator INSTANCE = new NonNullValidator();

        private NonNullValidator() {
        }

        @Override
        public final void validateTypeAlias(TypeAliasInfo typeAlias) {
            if (typeAlias == null) {
                // The message names the parameter, and the exception is passed through
                // NullChecks.trimStackTrace with the NullChecks class name.
                throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("typeAlias")), NullChecks.class.getName());
            }
        }

        @Override
        public final void validateSubstitution(TypeAliasInfo typeAlias, ArgumentType substitutedArgument) {
            // typeAlias is checked first, so when both are null the message names typeAlias.
            if (typeAlias == null) {
                throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("typeAlias")), NullChecks.class.getName());
            }
            if (substitutedArgument == null) {
                throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("substitutedArgument")), NullChecks.class.getName());
            }
        }

        @Override
        public final void validateAnnotation(AnnotationInfo annotation) {
            if (annotation == null) {
                throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("annotation")), NullChecks.class.getName());
            }
        }
    }
}
