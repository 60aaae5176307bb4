package o

/**
 * Provide [isBioTokenForProgram] input for the following inheritances
 * [Boolean]
 *
 * If it fails to validate, returns a [ValidationResult] with code 1001 and the
 * description "Program does not support for Bio token capability,  kindly reach out to your Program Manager."
 *
 * */
internal class BioTokenCapabilityValidator(private val isBioTokenForProgram: Boolean) : InputValidator {
    /**
     * Decided only by the flag given at construction. False yields 1001 and true always passes.
     */
    override fun validate(): ValidationResult {
        return if (!isBioTokenForProgram)
            ValidationResult(
                1001,
                "Program does not support for Bio token capability,  kindly reach out to your Program Manager."
            )
        else ValidationResult()
    }
}
