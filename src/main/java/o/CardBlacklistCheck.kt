/*
 * Validator that returns an empty ValidationResult only when both the bio modality holder and the
 * card channel are null, and error 702 otherwise.
 */
package o

class CardBlacklistCheck(
    private val bioModalityHolder: BioModalityHolder?,
    private val cardChannel: CardChannel?
) : Validator {

    override fun validate(): ValidationResult {
        if (bioModalityHolder == null && cardChannel == null) {
            return ValidationResult()
        }

        return ValidationResult(702, "Card is blacklisted.")
    }
}
