/*
 * Card account record mapped by Gson. Every field is private and has no accessors, so outside this
 * class its values can only be reached by reflection, as Gson does. The @field: target puts each
 * SerializedName on the backing field, which is where Gson reads it.
 */
package o

import com.google.gson.annotations.SerializedName
import com.sylatix.compass.domain.models.card.CardStatusEntity

class CardAccountRecord {
    /**
     * Fields that are missing from the JSON keep these defaults: 0 for id and null for the rest.
     */
    @field:SerializedName("id")
    private var id: Long = 0

    @field:SerializedName("accountIdentifier")
    private var accountIdentifier: String? = null

    @field:SerializedName("aliasDeviceId")
    private var aliasDeviceId: String? = null

    @field:SerializedName("consumerDeviceNumber")
    private var consumerDeviceNumber: String? = null

    @field:SerializedName("cardStatus")
    private var cardStatus: CardStatusEntity? = null
}
