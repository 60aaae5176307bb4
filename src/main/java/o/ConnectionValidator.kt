package o

/** A check of a validator chain ([OptionalPendingResultImpl]), as the chain names it: a [Validator]. */
typealias ConnectionValidator = Validator
