package o

/** A check of one input of a kernel request: the default (code 0) result when it passes, else the failure. */
fun interface Validator {
    fun validate(): ValidationResult
}
