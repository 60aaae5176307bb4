/*
 * Runs the validators in list order and returns the first result with a non-zero code. If every
 * code is zero, it returns the last result, and an empty list gives a fresh ValidationResult.
 */
package o

open class OptionalPendingResultImpl {
    open var connectionFailedListeners: ArrayList<ConnectionValidator> = ArrayList()
    /**
     * rules, checks and validators all return the same list.
     */
    val rules get() = connectionFailedListeners
    val checks get() = connectionFailedListeners
    val validators get() = connectionFailedListeners

    fun firstResult(): ValidationResult {
        var validationResult = ValidationResult()
        for (connectionValidator in connectionFailedListeners) {
            validationResult = connectionValidator.validate()
            // A non-zero code ends the chain
            if (validationResult.code != 0) break
        }
        return validationResult
    }

    fun validate(): ValidationResult = firstResult()

    fun execute(): ValidationResult = firstResult()
}
