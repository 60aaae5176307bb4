/*
 * Log upload body with a device alias, user comments, a token and the file bytes.
 */
package o

import com.google.gson.annotations.SerializedName

/**
 * The generated equals compares file by array reference, not by contents.
 */
data class UploadLogFileRequest(
    @field:SerializedName("aliasDeviceId")
    private val aliasDeviceId: String,
    @field:SerializedName("userComments")
    private val userComments: String,
    @field:SerializedName("token")
    private val token: String,
    @field:SerializedName("file")
    private val file: ByteArray
)
