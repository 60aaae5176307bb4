package o

/**
 * Consumer Device ID validation
 */
internal class ConsumerDeviceIdRequiredValidator(private val consumerDeviceId: String?) : InputValidator {

    /**
     * Null or blank fails with code 201. Length is not checked here.
     */
    override fun validate(): ValidationResult {
        /*
        * consumerDeviceId should not be null nor blank
        */
        return if (consumerDeviceId == null || TextChecks.isBlank(consumerDeviceId))
            ValidationResult(
                201,
                "Consumer Device Number is required."
            )
        else
            ValidationResult()
    }

}
