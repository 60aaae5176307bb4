package o

import com.google.gson.annotations.SerializedName

/** A log file upload of the device (UploadLogFileRepositoryImpl): the device's alias id, the user, the file's name and bytes. */
class UploadRequest(
    @field:SerializedName("instanceId") val instanceId: String,
    @field:SerializedName("userId") val userId: String?,
    @field:SerializedName("filename") val filename: String,
    @field:SerializedName("bytes") val bytes: ByteArray,
)
