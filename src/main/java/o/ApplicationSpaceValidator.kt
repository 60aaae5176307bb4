package o

/**
 * Validates whether application space operations are supported by the application.
 *
 * Operations are supported only when application configuration data is present and its
 * `isApplicationSpaceEnabled` flag is true.
 */
public class ApplicationSpaceValidator(
    private val readApplicationConfigurationUseCase: ApplicationConfigDetailModel?
) : Validator {

    override fun validate(): ValidationResult {
        // A null config and a null flag both count as unsupported; only true passes.
        val isSupported = readApplicationConfigurationUseCase?.isApplicationSpaceEnabled == true

        return if (isSupported) {
            ValidationResult()
        } else {
            // Failure carries code 773 and a message; the no-argument result means success.
            ValidationResult(
                773,
                "Application Space operation is not supported."
            )
        }
    }
}
