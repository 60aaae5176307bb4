package o

import com.google.gson.annotations.SerializedName
import com.sylatix.compass.data.model.service.response.ClearMetricStatus

/**
 * Model class for clear metric response.
 */
 data class ClearMetricResponse(
    @SerializedName("uploadId")
    var uploadId: String,

    @SerializedName("status")
    var status: ClearMetricStatus,

    @SerializedName("apiResponse")
    var responseRaw: String
) {
    /**
     * Delete data of the response; not part of equals, hashCode or toString.
     */
    lateinit var response: ClearMetricDeleteData
}
