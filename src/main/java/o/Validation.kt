package o

/** What a kernel screen finishes with when one of its checks refuses the request. */
sealed class Validation {
    /** The refused check's result, its message filled in for the reliant app. */
    class ValidationFailure(val validation: ValidationResult) : Validation()
}
