/*
 * Gson-serialized pair of a device alias and a list of upload IDs.
 */
package o

import com.google.gson.annotations.SerializedName

data class InclusiveIdClearMetricRequest(
    @SerializedName("aliasDeviceId")
    val aliasDeviceId: String,
    @SerializedName("uploadIds")
    val uploadIds: List<String>
)
