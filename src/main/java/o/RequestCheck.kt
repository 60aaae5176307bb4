package o

/** A request check that answers [status]; in a validator's chain its result is [status]'s. */
interface RequestCheck : Validator {
    fun status(): ValidationResult

    override fun validate(): ValidationResult = status()
}
