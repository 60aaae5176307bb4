package app

import o.Result2

/**
 * The kernel's log files and their upload: [uploadLogFile] sends them under the session's token
 * ([getOrCreateToken], made by [generateToken]); [getLastToken] is the token of the last upload.
 */
interface UploadLogFileRepository {
    suspend fun uploadLogFile(userID: String): Result2<Boolean>

    fun generateToken(): String

    fun getOrCreateToken(): String

    fun getLastToken(): String
}
