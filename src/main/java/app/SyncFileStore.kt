/*
 * Writes incoming sync content streams under parentDir and finds them again by type, sync id and
 * file name. Both store and get go through resolveFile. It picks a base directory by content type,
 * rejects names whose canonical path leaves that base, and creates any intermediate directories.
 * The lazy directory properties create their folders the first time they are read, not at
 * construction. exists removes a whole sync's temp folder, and the companion delete removes one
 * stored file by its recorded path.
 */
package app

import com.sylatix.compass.data.source.ChecksumAlgo
import com.sylatix.compass.domain.models.sync.SyncContentType
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.NoSuchAlgorithmException
import core.ChecksumScope
import core.SyncContentFileEntry
import o.ApiResult
import o.SyncContentQueryParam
import workspace.FileDeleter

class SyncFileStore(
    private val parentDir: File
) {

    /**
     * Root of all stored content. The folder is created on first access, so building a
     * SyncFileStore touches no disk.
     */
    private val downloadDir: File by lazy {
        File(parentDir, "download").also {
            if (!it.exists()) it.mkdirs()
        }
    }

    private val downloadTempDir: File by lazy {
        File(downloadDir, "download_temp").also {
            if (!it.exists()) it.mkdirs()
        }
    }

    private val blacklistTempDir: File by lazy {
        File(downloadDir, "download_blacklist_temp").also {
            if (!it.exists()) it.mkdirs()
        }
    }


    fun store(
        inputStream: InputStream,
        syncContentType: SyncContentType,
        syncId: String,
        fileName: String
    ): ApiResult<SyncContentFileEntry> {

        return try {

            // If resolveFile throws, the use block below never runs, so the stream is closed here.
            // The exception is then rethrown so the outer catch turns it into an ApiError.
            val file = try {
                resolveFile(syncContentType, syncId, fileName)
            } catch (e: Exception) {
                runCatching { inputStream.close() }
                throw e
            }

            inputStream.use { input ->
                file.outputStream().use { output ->
                    input.copyTo(output, bufferSize = 8192)
                }
            }

            // USER_PROFILE entries carry no checksum. Every other type gets the MD5 of the bytes
            // just written.
            val checksum = if (syncContentType == SyncContentType.USER_PROFILE) {
                ChecksumScope.Empty()
            }else{
                ChecksumScope.Md5(Checksums.compute(file))
            }
            ApiResult.Success(
                SyncContentFileEntry(
                    syncContentType = syncContentType,
                    filePath = file.absolutePath,
                    exists = true,
                    integrityMetaData = checksum,
                    syncId = syncId
                )
            )

        } catch (e: Exception) {

            Logger.error("SyncFileStore", " failure in copying the stream ${e.message.toString()}")
            Logger.warn("SyncFileStore", "something went wrong while copying the stream ")
            // Every failure, including a rejected file name, becomes error code 52 with the
            // exception message instead of being thrown.
            ApiResult.ApiError(52, e.message.toString())
        }
    }





    private fun resolveFile(type: SyncContentType, syncId: String, fileName: String): File {
       // Every branch except FORM_FACTOR_BLACKLIST gives
       // download/download_temp/<syncId>/<subfolder>. Blacklist files share one folder across all
       // syncs, so syncId is not used for them.
       var baseDir = when (type) {
            SyncContentType.MAPPING_FILE -> {
                    val parent = syncDir(syncId)
                    if (!parent.exists()) parent.mkdirs()
                    val dir = File(parent, "mappingFile")
                    if (!dir.exists()) dir.mkdirs()
                    dir
            }

            SyncContentType.FORM_FACTOR_BLACKLIST -> {
                 blacklistTempDir
            }

            SyncContentType.REMOTE_INDEX -> {
            val parent = syncDir(syncId)
                    if (!parent.exists()) parent.mkdirs()
                    val dir = File(parent, "remoteIndex")
                    if (!dir.exists()) dir.mkdirs()
                    dir
            }

            SyncContentType.USER_PROFILE -> {
                    val parent = syncDir(syncId)
                    if (!parent.exists()) parent.mkdirs()
                    val dir = File(parent, "userProfiles")
                    if (!dir.exists()) dir.mkdirs()
                    dir
            }
        }

        // Only "/" is treated as a separator here. The last element is the file's own name.
        val pathList = fileName.split("/").toMutableList()



        // Example: fileName "../../x" canonicalises outside baseDir and is rejected before any
        // directory is created.
        if (!isInside(baseDir, File(baseDir, fileName))) {
            throw IOException("Invalid file name")
        }

        // Create the intermediate directories of a nested file name
        if (pathList.isNotEmpty()) {
            // "a/b/c.bin" leaves ["a","b"], which creates base/a and then base/a/b. split always
            // returns at least one element, so removeAt never fails.
            pathList.removeAt(pathList.size - 1)
            var basePath = baseDir.absolutePath
            for(s in pathList){
                val dir = File(basePath,s)
                if (!isInside(baseDir, dir)) throw IOException("Invalid file name")
                if(!dir.exists()) dir.mkdirs()
                basePath = "$basePath${File.separator}${s}"
            }
        }
        return File(baseDir, fileName)
    }

    /**
     * Only builds and checks the path; the callers create the directory.
     */
    private fun syncDir(syncId: String): File {
        val dir = File(downloadTempDir, syncId)
        if (!isInside(downloadTempDir, dir)) throw IOException("Invalid sync id")
        return dir
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. Adding the separator stops a
     * sibling such as /d/remoteIndex2 from matching the base /d/remoteIndex.
     */
    private fun isInside(base: File, target: File): Boolean {
        val basePath = base.canonicalFile.path
        val targetPath = target.canonicalFile.path
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }

    /**
     * Unlike store, errors propagate to the caller. A lookup still creates the type's directories
     * through resolveFile.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun get(request: SyncContentQueryParam): SyncContentFileEntry {
        val file = resolveFile(request.syncContentType, request.syncId, request.fileName)

        return if (file.exists()) {

            // A checksum is computed only when it is requested and MD5 is chosen; any other
            // algorithm yields Empty.
            val checksum = if (request.computeChecksum) {
                if (request.checksumAlgo == ChecksumAlgo.MD5) {
                    ChecksumScope.Md5(Checksums.compute(file))
                } else {
                    ChecksumScope.Empty()
                }
            } else {
                ChecksumScope.Empty()
            }

            SyncContentFileEntry(
                syncContentType = request.syncContentType,
                filePath = file.absolutePath,
                exists = true,
                integrityMetaData = checksum,
                syncId = request.syncId
            )

        } else {
            // A missing file is reported with an empty path and exists set to false, not as an
            // error.
            SyncContentFileEntry(
                syncContentType = request.syncContentType,
                filePath = "",
                exists = false,
                integrityMetaData = ChecksumScope.Empty(),
                syncId = request.syncId
            )
        }
    }

    // Deletes the temporary download directory of the given sync, if it exists
    public fun exists(syncId: String): Boolean {
       val dir = File(downloadTempDir, syncId)
        // Returns what FileDeleter reports, or false when the id escapes downloadTempDir or
        // nothing is there.
        return if(isInside(downloadTempDir, dir) && dir.exists()){
            FileDeleter.deleteRecursively(dir)
        }else{
            false
        }
    }

    companion object {

        @JvmStatic
        fun delete(fileEntry: SyncContentFileEntry) {
            // Removes only the file at the entry's recorded path, and does nothing when it is
            // already gone. The Boolean from File.delete is discarded.
            val file = File(fileEntry.filePath)
            if (file.exists()) {
                file.delete()
            }
        }
    }

}
