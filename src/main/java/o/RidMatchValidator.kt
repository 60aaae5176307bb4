/*
 * Fails with code 764 unless the request's RID equals the generated one, using exact,
 * case-sensitive string equality.
 */
package o

import com.sylatix.compass.model.card.CardRequest

internal class RidMatchValidator(
    private val cardRequest: CardRequest,
    private val generatedRid: String
) : InputValidator {
    override fun validate(): ValidationResult {
        return if (cardRequest.getRID() != generatedRid) return ValidationResult(
            764,
            "Input rID Mismatch"
        )
        else ValidationResult()
    }
}
