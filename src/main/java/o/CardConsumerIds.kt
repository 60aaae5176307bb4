package o

import com.sylatix.compass.domain.models.card.CardStatusEntity

/**
 * Identifiers of a card.
 *
 * @property consumerDeviceId Helps to identify the card as assigned by the server.
 * @property consumerDeviceNumber It is the main identifier of the device provided by user.
 * @property status Current status of the card.
 */
data class CardConsumerIds(
    @ApiField(key = "consumerDeviceId")
    var consumerDeviceId: String,

    @ApiField(key = "consumerDeviceNumber")
    var consumerDeviceNumber: String,

    @ApiField(key = "status")
    var status: CardStatusEntity
)
