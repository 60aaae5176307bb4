package o

/**
 * Holds the value checks added through [add].
 */
class RegistrationMethods(): OptionalPendingResultImpl() {

    class Builder(val programConfigurationRepository: ProgramConfigurationRepositoryImpl) {
        companion object {
            /**
             * Returns a failed result with code 200 when [userProfile] is null or empty.
             */
            fun validate(userProfile: ByteArray?): ValidationResult {
                return when {
                    // Null and empty arrays both fail with code 200; any non-empty array passes
                    // with a default ValidationResult.
                    userProfile == null || userProfile.isEmpty() -> {
                        ValidationResult(200, "QrCpUserProfile is null or empty")
                    }
                    else -> {
                        ValidationResult()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Adds an [EmptyBytesCheck] for [value] to [methods] and returns [methods].
         *
         * @param value the bytes to check
         * @param id the code given to the check
         * @param title the title given to the check
         */
        fun add(methods: RegistrationMethods, value: ByteArray?, id: Int = 200, title: String =
            "Provided value"): RegistrationMethods{

            // The check is only appended here, not run; returning the same methods lets calls
            // chain.
            methods.checks.add(EmptyBytesCheck(value,id,title))
            return methods
        }
    }

}
