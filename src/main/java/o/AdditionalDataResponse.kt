/*
 * Gson-mapped holder for a single instanceId string read from JSON.
 */
package o

import com.google.gson.annotations.SerializedName

data class AdditionalDataResponse(
    @field:SerializedName("instanceId")
    var instanceId: String
)
