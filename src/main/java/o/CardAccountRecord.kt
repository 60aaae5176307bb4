package o

import com.sylatix.compass.domain.models.card.CardStatusEntity

/**
 * Every field starts empty (id 0, the rest null), and each getSuccess key repeats its field name.
 */
class CardAccountRecord {
    @field:getSuccess(RemoteActionCompatParcelizer = "id")
    private var id: Long = 0

    @field:getSuccess(RemoteActionCompatParcelizer = "accountIdentifier")
    private var accountIdentifier: String? = null

    @field:getSuccess(RemoteActionCompatParcelizer = "aliasDeviceId")
    private var aliasDeviceId: String? = null

    @field:getSuccess(RemoteActionCompatParcelizer = "consumerDeviceNumber")
    private var consumerDeviceNumber: String? = null

    @field:getSuccess(RemoteActionCompatParcelizer = "cardStatus")
    private var cardStatus: CardStatusEntity? = null
}
