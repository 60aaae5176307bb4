/*
 * Rejects a missing or NONE consumer-device form factor with code 200; every other value yields a
 * default ValidationResult.
 */
package o

import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactor

/**
 * Form Factor validation
 */
internal class ConsumerDeviceFormFactorValidator(private val formFactor: ConsumerDeviceFormFactor?) : InputValidator {

    override fun validate(): ValidationResult {
        /*
        * FormFactor should not be null nor none
        */
        return if (formFactor == null || formFactor == ConsumerDeviceFormFactor.NONE)
            // Code 200 is also used for a bad device ID length, so only the message tells the two
            // failures apart.
            ValidationResult(
                200,
                "Invalid Form Factor."
            )
        else
            ValidationResult()
    }

}
