package o

/** A failed step's error (code and message) under the name the card use cases and scanner give it. */
typealias InternalError = ValidationResult
