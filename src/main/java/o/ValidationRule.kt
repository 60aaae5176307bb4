package o

/** A rule of a request's validation, as the rules name it: a [Validator]. */
typealias ValidationRule = Validator
