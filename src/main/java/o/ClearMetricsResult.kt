package o

import com.google.gson.annotations.SerializedName
import com.sylatix.compass.data.model.service.response.ClearMetricStatus

/** The platform's status of uploaded inclusive-id metric batches (InclusiveIdClearMetricsSyncUseCase). */
class ClearMetricsResult(@field:SerializedName("items") val items: List<Item>?) {
    /** One batch: its id, its status, and in batchId the JSON of the SDK's ids to delete ([DeleteInfo]) once COMPLETE. */
    class Item(
        @field:SerializedName("uuid") val uuid: String,
        @field:SerializedName("batchId") val batchId: String,
        @field:SerializedName("status") val status: ClearMetricStatus,
    ) {
        @Transient private var parsed: DeleteInfo? = null

        fun setParsedId(info: DeleteInfo) {
            parsed = info
        }

        fun deleteInfo(): DeleteInfo = parsed!!
    }
}
