/*
 * Holds an upload id that Gson reads from the JSON field uploadId.
 */
package o

import com.google.gson.annotations.SerializedName

data class InclusiveIdMetricResponse(
    @SerializedName("uploadId")
    var uploadId: String
)
