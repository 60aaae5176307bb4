package app

import o.ApiResult as Result2

/**
 * The kernel's log files and their upload: [uploadLogFile] sends them under the session's token
 * ([getOrCreateToken], made by [generateToken]); [getLastToken] is the token of the last upload.
 */
interface UploadLogFileRepository : common.UploadLogFileRepository {
    override suspend fun uploadLogFile(userID: String): Result2<Boolean>

    fun generateToken(): String

    fun getOrCreateToken(): String

    fun getLastToken(): String

    /** The token of the last upload, which the worker's notification gives the user. */
    override fun failureReason(): String = getLastToken()
}
