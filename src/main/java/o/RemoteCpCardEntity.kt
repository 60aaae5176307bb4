/*
 * Data holder linking an account identifier, a consumer device and a card status; only
 * accountIdentifier can be reassigned.
 */
package o

import com.sylatix.compass.domain.models.card.CardStatusEntity

data class RemoteCpCardEntity(
    val id: Long,

    var accountIdentifier: String,

    val consumerDeviceId: String,

    val consumerDeviceNumber: String,

    val cardStatus: CardStatusEntity
)
