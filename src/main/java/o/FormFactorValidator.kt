/*
 * Rejects a null or NONE FormFactor with code 200 and "Invalid Form Factor."; any other value
 * passes.
 */
package o

import com.sylatix.compass.model.biometrictoken.FormFactor

internal class FormFactorValidator(private val formFactor: FormFactor?) : InputValidator {
    override fun validate(): ValidationResult {
        return if(formFactor == null || formFactor == FormFactor.NONE)
            ValidationResult(
                200,
                "Invalid Form Factor."
            )
        else
            ValidationResult()
    }
}
