package o

import com.google.gson.annotations.SerializedName
import com.sylatix.compass.domain.models.card.CardStatusEntity

/**
 * Identifiers of a card.
 *
 * @property consumerDeviceId Helps to identify the card as assigned by the server.
 * @property consumerDeviceNumber It is the main identifier of the device provided by user.
 * @property status Current status of the card.
 */
data class CardConsumerIds(
    @SerializedName("consumerDeviceId")
    var consumerDeviceId: String,

    @SerializedName("consumerDeviceNumber")
    var consumerDeviceNumber: String,

    @SerializedName("status")
    var status: CardStatusEntity
)
