package app

import com.sylatix.compass.data.datasource.local.entity.UploadLogFileEntity
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Instant
import o.ApiResult
import o.DeviceConfigDataSource
import o.RemoteApiDataSource
import o.Result2
import o.UploadRequest
import o.ValidationResult
import o.WebSocketMessage
import workspace.WorkspaceManager

class UploadLogFileRepositoryImpl(
    private val remoteApiDataSource: RemoteApiDataSource,
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val workspaceManager: WorkspaceManager,
    private val logDataSource: WebSocketMessage.Status,
) : UploadLogFileRepository {

    /**
     * Returns Success(true) once at least one file has gone up, even if a later upload fails;
     * Failure only when the first upload fails or a file can't be read; Success(false) when there
     * are no log files.
     */
    override suspend fun uploadLogFile(userID: String): Result2<Boolean> {
        // use the saved token if there is one, otherwise create a new one
        var token = logDataSource.secureStorageService.uploadLogFileTokenKey
        if (token.isBlank()) {
            token = generateToken()
        }

        // A missing log directory gives null, which is handled below the same way as an empty one.
        val logDirectoryList =
            workspaceManager.logsDirectory()?.listFiles()?.toList()?.sortedWith(ModifiedTimeComparator<File>())

        // fileCount continues the sequence stored for this token and is part of each uploaded file's name
        var fileCount = (logDataSource.uploadLogFileDao.getLastSequenceIdForToken(token)?.toInt() ?: 0) + 1
        var isFileUpload = false

        Logger.info(TAG, "Token: $token Log file count: ${logDirectoryList?.size}")

        if (logDirectoryList.isNullOrEmpty()) {
            return Result2.Success(isFileUpload)
        }

        // upload the files one by one, oldest first
        for (logFile in logDirectoryList) {
            // For token "abc_42" and fileCount 3 the name is "abc_42_3"; the stored entity records
            // the same name.
            val scFilename = "${token}_$fileCount"
            val scFilepath = workspaceManager.zipPath(scFilename)
            // The upload reads the recorded copy at scFilepath, not the log file itself; that copy
            // is deleted after every response.
            workspaceManager.createZip(scFilepath, logFile.absolutePath)

            val bytes = try {
                FileBytesConverter.toBytes(Files.readAllBytes(Paths.get(scFilepath)))
            } catch (e: Exception) {
                Logger.warn(TAG, "error while converting file to bytes")
                return Result2.Failure(ValidationResult())
            }

            val uploadRequest = UploadRequest(
                instanceId = deviceConfigDataSource.dao.getEntity()?.aliasDeviceId.toString(),
                userId = userID,
                filename = scFilename,
                bytes = bytes,
            )

            // a failed upload ends the loop; after a successful one the sequence number goes up
            val response = remoteApiDataSource.uploadPerso(
                uploadRequest,
            )
            when (response) {
                is ApiResult.Success -> {
                    // delete the recorded copy of the log file
                    workspaceManager.deleteFile(File(scFilepath))

                    // A Success response without success == true is treated as a failure and stops
                    // the loop.
                    if (response.data?.status == true) {
                        Logger.info(TAG, "Upload success for: $scFilepath")
                        // Runs before the insert, so the row added next is never removed by this
                        // call. The original log file is deleted only after its row is stored;
                        // files that fail stay for the next call.
                        logDataSource.uploadLogFileDao.deleteAllRowsExceptLatest()
                        logDataSource.uploadLogFileDao.insertEntity(
                            UploadLogFileEntity(
                                zipFileName = scFilename,
                                logFileName = logFile.name,
                                token = token,
                                sequence = fileCount,
                            ),
                        )
                        // delete the uploaded log file from the app
                        workspaceManager.deleteFile(logFile)
                        isFileUpload = true
                    } else {
                        return if (isFileUpload) {
                            Result2.Success(isFileUpload)
                        } else {
                            Result2.Failure(ValidationResult())
                        }
                    }
                }

                is ApiResult.Failure -> {
                    // delete the recorded copy of the log file
                    workspaceManager.deleteFile(File(scFilepath))
                    Logger.info(TAG, "Upload failed for: $scFilepath")
                    return if (isFileUpload) {
                        Result2.Success(isFileUpload)
                    } else {
                        Result2.Error(response.error)
                    }
                }
            }
            // Reached only after a successful upload, so the files that went up have consecutive
            // numbers.
            fileCount++
        }

        return Result2.Success(isFileUpload)
    }

    /**
     * Generates a unique token for the current session based on the device's instance ID
     * and the current timestamp.
     *
     * This method combines the device's instance ID with the current time in milliseconds
     * to create a unique session token. The token is then saved for later retrieval.
     *
     * @return The generated token as a string.
     */
    override fun generateToken(): String {
        val instanceId =
            deviceConfigDataSource.dao.getEntity()?.aliasDeviceId.toString()
        val currentTime = Instant.now().toEpochMilli()
        val token = "${instanceId}_$currentTime"
        Logger.info(TAG, "Token: $token")
        // Saving the token lets later uploadLogFile and getOrCreateToken calls reuse it instead of
        // starting a new sequence.
        logDataSource.saveToken(token) // Persist the token for future reference
        return token
    }

    /**
     * Retrieves the existing token for the current session from the log data source,
     * or generates a new one if no token is found.
     *
     * This method checks if a token is already saved. If a valid token is found, it is returned.
     * Otherwise, it calls the `generateToken` method to create and return a new token.
     *
     * @return The existing token if available, or a newly generated token if no existing token is found.
     */
    override fun getOrCreateToken(): String {
        val token = logDataSource.secureStorageService.uploadLogFileTokenKey
        return token.ifBlank { generateToken() }
    }

    override fun getLastToken(): String {
        // Returns an empty string when no row holds a token.
        return logDataSource.uploadLogFileDao.getLastAddedToken() ?: ""
    }

    class ModifiedTimeComparator<T> : Comparator<File> {
        override fun compare(o1: File?, o2: File?): Int {
            val f1 = o1?.lastModified()
            val f2 = o2?.lastModified()

            // Sorts by lastModified in ascending order, so the oldest file comes first; a null
            // File throws NullPointerException.
            return if (f1 == f2) 0 else f1!!.compareTo(f2!!)
        }
    }

    companion object {
        private const val TAG = "UploadLogFileRepositoryImpl"
    }
}
