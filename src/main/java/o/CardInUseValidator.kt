/*
 * Fails with code 703 when the caller says the card is not allowed.
 */
package o

internal class CardInUseValidator(private val isAllowed: Boolean) : ValidationStep {
    override fun validate(): ValidationResult {
        if (!isAllowed) return ValidationResult(703, "Card is already in use.")
        return ValidationResult()
    }
}
