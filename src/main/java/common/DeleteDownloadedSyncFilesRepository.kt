package common

/** Removes the files the packet sync downloaded once they have been processed. */
interface DeleteDownloadedSyncFilesRepository {
    suspend fun downloadSyncFiles()
}
