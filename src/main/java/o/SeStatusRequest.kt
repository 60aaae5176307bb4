package o

import com.google.gson.annotations.SerializedName
import com.sylatix.compass.data.model.service.request.InclusiveIdMetricRequestType

/** An inclusive-id metric upload of the device named by its alias id (InclusiveIdErrorMetricsSyncUseCase). */
data class SeStatusRequest(
    @field:SerializedName("aliasDeviceId") val aliasDeviceId: String,
    @field:SerializedName("type") val type: InclusiveIdMetricRequestType,
    @field:SerializedName("metricRequest") val metricRequest: Any?,
)
