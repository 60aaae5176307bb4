/*
 * Gson-mapped pair of a consumer device number and its CpQrStatus, each read from the JSON field
 * of the same name.
 */
package o

import com.google.gson.annotations.SerializedName
import com.sylatix.compass.domain.models.CpQrStatus

data class QrConsumerIds(
    @SerializedName("consumerDeviceNumber")
    var consumerDeviceNumber: String,
    @SerializedName("status")
    var status: CpQrStatus
)
