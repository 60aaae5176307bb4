/*
 * Maps JSON keys auxiliaryData and auxiliaryToken onto the data and token properties.
 */
package o

import com.google.gson.annotations.SerializedName

data class AuxiliaryConfigDataResponse(
    @field:SerializedName("auxiliaryData")
    var data: String,
    @field:SerializedName("auxiliaryToken")
    var token: String
)
