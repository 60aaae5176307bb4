package o

/** A step of a request's validation, as the steps name it: a [Validator]. */
typealias ValidationStep = Validator
