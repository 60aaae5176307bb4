/*
 * Gson-mapped upload result; deviceAliasId and token are private, so only toString, which prints
 * all three fields under the name UploadLogFileResponse, exposes them.
 */
package o

import com.google.gson.annotations.SerializedName

data class UploadResponse(
    @SerializedName("deviceAliasId")
    private var deviceAliasId: String,
    @SerializedName("token")
    private var token: String,
    @SerializedName("status")
    var status: Boolean
) {
    override fun toString(): String =
        "UploadLogFileResponse(deviceAliasId=$deviceAliasId, token=$token, status=$status)"
}
