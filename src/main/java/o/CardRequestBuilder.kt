/*
 * Collects card profile operations for a CardRequest, returning itself after each addition so
 * calls can be chained.
 */
package o

import com.sylatix.compass.model.card.CardRequest

class CardRequestBuilder constructor(@JvmField val cardRequest: CardRequest) : OperationListBuilder() {
    fun addCardProfile(cardProfileEntity: CardProfileEntity, programGuid: String): CardRequestBuilder {
        // The !! throws if the entity's profileData is null, before any operation is added.
        val formatted = CardProfileFormatter.format(cardProfileEntity.profileData!!, programGuid)
        operations.add(CardProfileOperation(cardProfileEntity, formatted))
        return this
    }
}
