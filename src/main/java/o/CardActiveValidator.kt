package o

import com.sylatix.compass.domain.models.card.CardStatusEntity

/**
 * Provide [cardProfileData] input for the following inheritances
 * [CardProfileData]
 *
 * If it fails to validate, returns a [ValidationResult] with code 704 and the
 * description "Card inactive".
 *
 * */

internal class CardActiveValidator(private val cardProfileData: CardProfileData) : InputValidator {
    override fun validate(): ValidationResult {
        // Every status other than ACTIVE fails alike with code 704, so callers cannot tell them
        // apart.
        return if (cardProfileData.status != CardStatusEntity.ACTIVE)
            ValidationResult(704, "Card inactive")

        else ValidationResult()
    }
}
