/*
 * Gson request body that identifies a file by alias device id and key.
 */
package o

import com.google.gson.annotations.SerializedName

data class DownloadFileRequestBody(@field:SerializedName("aliasDeviceId") val aliasDeviceId: String,
    @field:SerializedName("key") val key : String)
