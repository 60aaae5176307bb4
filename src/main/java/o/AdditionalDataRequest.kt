package o

import com.google.gson.annotations.SerializedName

/** The request for the device's additional data (its device instance id). */
data class AdditionalDataRequest(
    @field:SerializedName("aliasDeviceId")
    val aliasDeviceId: String
)
