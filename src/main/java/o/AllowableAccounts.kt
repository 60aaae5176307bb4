package o

import com.sylatix.compass.domain.models.card.CardOperationMode

/**
 * The profile a card use case works on: in [CardOperationMode.SINGLE] the card in the field's, read by the use
 * case; in a batch the [builder] that the batch read before.
 */
data class AllowableAccounts(
    val operationMode: CardOperationMode = CardOperationMode.SINGLE,
    val builder: ProfileBuilder? = null
)

/** The profile a card use case works on, under the name the read and passcode use cases give it. */
typealias AccountOptions = AllowableAccounts

val AllowableAccounts.mode: CardOperationMode
    get() = operationMode

val AllowableAccounts.profile: ProfileBuilder?
    get() = builder
