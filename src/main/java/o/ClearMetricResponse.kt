package o

import com.sylatix.compass.data.model.service.response.ClearMetricStatus

/**
 * Model class for clear metric response.
 */
 data class ClearMetricResponse(
    @ApiField(key = "uploadId")
    var uploadId: String,

    @ApiField(key = "status")
    var status: ClearMetricStatus,

    @ApiField(key = "apiResponse")
    var responseRaw: String
) {
    /**
     * Delete data of the response; not part of equals, hashCode or toString.
     */
    lateinit var response: ClearMetricDeleteData
}
