package common

import o.ApiResult

/**
 * Uploads the kernel's log files with the user's comment; the result tells whether some files
 * could not be sent. [failureReason] is the token the upload was filed under.
 */
interface UploadLogFileRepository {
    suspend fun uploadLogFile(userComment: String): ApiResult<Boolean>

    fun failureReason(): String
}
