package common

import com.sylatix.compass.domain.models.card.CardStatusEntity

/**
 * The card profile that a consumer device upgrade asks for: the CP account and its user, the card's status and
 * consumer device id, the reliant apps' rIDs and the auth methods its header lists.
 */
data class CardProfileRequestEntity(
    val accountId: String,
    val userId: String?,
    val cardStatus: CardStatusEntity,
    val hybridDeviceId: String,
    val consumerAppReliantIds: List<String>,
    val authMethodSummary: AuthMethodSummary,
)

/** A card profile's header: its version and auth method names (as o.AdditionalData holds the card's DF11 header). */
typealias AuthMethodSummary = o.AdditionalData

/** The auth method names. */
fun AuthMethodModel.toFields(): List<String> = authMethods
