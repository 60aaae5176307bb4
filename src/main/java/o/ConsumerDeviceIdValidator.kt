/*
 * Accepts a consumer device ID only when its length is exactly 16 characters.
 */
package o

/**
 * Consumer Device ID validation
 */
internal class ConsumerDeviceIdValidator(private val consumerDeviceId: String) : InputValidator {

    private val requiredLength = 16

    override fun validate(): ValidationResult {
        /*
        * Length of consumerDeviceId should be 16
        */
        return if (consumerDeviceId.length != requiredLength)
            // An empty ID fails here too, since length 0 is not 16. The characters themselves are
            // never checked.
            ValidationResult(
                200,
                "Consumer Device Number is not valid."
            )
        else
            ValidationResult()
    }

}
