package app

/** A validation outcome, as callers in this package name it: the same type as o.ValidationResult. */
typealias ErrorInfo = o.ValidationResult

/** [result] with its message filled in for the reliant app (ServiceLocator.toValidation). */
fun o.ValidationResult.Companion.from(result: ValidationResult, context: android.content.Context): ValidationResult =
    o.ServiceLocator.toValidation(result, context)
