package o

/** Runs its rules in the order added; the first failing rule's result is the outcome, else the passing result. */
class RequestValidator : Validator {
    val rules: MutableList<Validator> = ArrayList()

    override fun validate(): ValidationResult =
        rules.asSequence().map { it.validate() }.firstOrNull { it.code != 0 } ?: ValidationResult()
}
