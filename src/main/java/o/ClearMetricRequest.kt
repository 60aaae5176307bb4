package o

import com.google.gson.annotations.SerializedName

/** The status request of the device's uploaded inclusive-id metric batches, by the ids the platform gave them (InclusiveIdClearMetricsSyncUseCase). */
data class ClearMetricRequest(
    @field:SerializedName("aliasDeviceId") val aliasDeviceId: String,
    @field:SerializedName("batchIds") val batchIds: List<String>,
)
