package o

import android.content.Context

/** What a kernel screen finishes with when one of its checks refuses the request. */
sealed class Validation {
    /** The refused check's result, its message filled in for the reliant app. */
    class ValidationFailure(val validation: ValidationResult) : Validation()
}

/** This result as a kernel screen returns it to the reliant app ([ServiceLocator.toValidation]). */
fun ValidationResult.toErrorDetails(context: Context): ValidationResult = ServiceLocator.toValidation(this, context)
