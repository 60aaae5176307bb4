/*
 * Lays out an app's on-disk workspace under a base directory and an optional external directory,
 * and does the file work on it: creating, pruning and zipping logs, naming and locating downloaded
 * APKs, building per-group index directories, and copying, walking and deleting files. The
 * environment argument picks where logs and zips live. "prod" keeps them under the base directory,
 * and any other value puts them under the external directory, which then needs mounted external
 * storage. The log and zip directories are fixed when the object is built, so a later change in
 * mount state is not seen by the methods that use them.
 */
package workspace

import android.os.Environment
import o.CpkUpdateCheckModel
import o.GoogleSignInOptionsExtension

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The base directory holds the index, download and upload trees. The external directory may be
 * null; if it is, the download directory becomes the relative path "download", because File treats
 * a null parent as absent. The version argument supplies the log-count limit used when pruning.
 */
class WorkspaceManagerImpl(private val mDirPath: File, private val externalDir: File?, private val environment: String?, private val version: LogConfig) : WorkspaceManager {

    override fun timestampFileName(): String {
        return "${GoogleSignInOptionsExtension.valueOf(Locale.ENGLISH)}.txt"
    }

    /**
     * A relative path resolves against the process working directory, so the returned File is
     * always absolute.
     */
    override fun absoluteFile(file: File): File {
        return File(file.absolutePath.toString());
    }

    private val downloadTempPath = "${mDirPath.absoluteFile}${File.separator}download${File.separator}download_temp"

    private val remoteIndexName = "remoteIndex"

    private val mappingFileName = "mappingFile"

    private val userProfilesName = "userProfiles"

    private val blacklistTempPath = "${mDirPath.absoluteFile}${File.separator}download${File.separator}download_blacklist_temp"

    private val appName = "compass-services-app"

    private val extension = ".apk"

    private val downloadDir = File(externalDir, "download")

    /**
     * The lazy block creates the directory on first access, but the template below reads it while
     * the object is being built, so in practice it is created at construction.
     */
    private val indexDir by lazy {
        val index = File(mDirPath, "index")
        if (!index.exists()) {
            index.mkdirs()
        }
        index
    }

    // The {groupId}, {modality} and {vendor} placeholders are replaced per request
    private val remoteIndexPathTemplate = "${indexDir.absoluteFile}${File.separator}{groupId}${File.separator}{modality}${File.separator}{vendor}${File.separator}remote"

    private val tempDownloadPath = "${mDirPath.absoluteFile}${File.separator}download${File.separator}temp"

    private val mainDownloadPath = "${mDirPath.absoluteFile}${File.separator}download${File.separator}main"

    private val packetUploadPath = "${mDirPath.absoluteFile}${File.separator}upload${File.separator}packet"

    private val artifactDownloadPath = "${mDirPath.absoluteFile}${File.separator}download${File.separator}artifact"

    private val tag = "WorkspaceManagerImpl";

    /**
     * mkdir creates only the last level, so in prod the base directory must already exist. Outside
     * prod, a null external directory throws at construction, and unmounted storage leaves this
     * null. With a null value, createLogFile and deleteStaleLogs throw, while deleteOldestLog does
     * nothing.
     */
    private val logsDir: File? = if (environment == "prod") {
        val logsFolder = File(mDirPath,"logs")
        if(!logsFolder.exists()) {
            logsFolder.mkdir();
        }
        File("${mDirPath.path}/logs")
    }
    else {
        val storageState: String = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == storageState) {
            externalDir?.let {File(it, "logs")}.also {
                if (it == null) {
                    throw NullPointerException()
                }
                if(!it.exists()) {
                    it.mkdir()
                }
            }
        }
        else {
            LogTag.error(tag, "External Storage not Writable")
            null
        }
    }

    private val zipsDir = if (environment == "prod") zipsDirInternal() else zipsDirExternal()

    override fun createLogFile(fileName: String): File {
        // The result of createNewFile is ignored, so an existing log with this name is kept as it
        // is, and a File for the same path is returned either way.
        return File(logsDir ?: throw NullPointerException(), fileName).createNewFile().let {
            File(logsDir, fileName)
        }
    }

    /**
     * Deletes at most one entry per call, and only when the count is over the limit. For example,
     * with a limit of 5 and 7 entries, only the oldest is removed, leaving 6. On equal timestamps,
     * the first in listing order wins because the comparison is strict.
     */
    override fun deleteOldestLog() {
        // Set deleted to Long.MAX as initial value since we want to delete the oldest file i.e. with Smallest timestamp
        var timeToDelete = Long.MAX_VALUE
        var fileToDelete: File? = null
        logsDir?.listFiles()?.let { filesToCheck ->
            if (filesToCheck.size > version.maxLogFiles()) filesToCheck.forEach { file ->
                if (file.lastModified() < timeToDelete) {
                    timeToDelete = file.lastModified()
                    fileToDelete = file
                }
            }
            fileToDelete?.delete()
        }
    }

    override fun deleteFile(file: File): Boolean {
        return file.delete()
    }

    override fun deleteStaleLogs() {
        logsDir?.listFiles()?.forEach {fileToCheck ->
            if (fileToCheck.exists()) {
                // toDays truncates, so a file that is 14 days and 23 hours old counts as 14 and is
                // kept.
                val difference = Date().time - fileToCheck.lastModified()
                if (TimeUnit.MILLISECONDS.toDays(difference) >= 15) {
                    deleteFile(fileToCheck)
                }
            }
        } ?: throw NullPointerException()
    }

    override fun readFileContent(absoluteFilePath: String): String {
        return FileContentReader.readContent(absoluteFilePath)
    }

    override fun logsDirectory(): File? {
        return logsDir
    }

    /**
     * Same 15-day rule as deleteStaleLogs, applied to the zip directory chosen at construction.
     */
    override fun deleteStaleZips() {
        zipsDir?.listFiles()?.forEach {fileToCheck ->
            if (fileToCheck.exists()) {
                val difference = Date().time - fileToCheck.lastModified()
                if (TimeUnit.MILLISECONDS.toDays(difference) >= 15) {
                    deleteFile(fileToCheck)
                }
            }
        } ?: throw NullPointerException()
    }

    private fun zipsDirExternal(): File? {
        val storageState: String = Environment.getExternalStorageState()
        return if (Environment.MEDIA_MOUNTED == storageState) {
            externalDir?.let {File(it, "zips")}.also {
                if (it == null) {
                    throw NullPointerException()
                }
                if(!it.exists()) {
                    it.mkdir()
                }
            }
        }
        else {
            LogTag.error(tag, "External Storage not Writable")
            null
        }
    }

    /**
     * Returns a new File built with "/" rather than the folder object, but both name the same
     * path.
     */
    private fun zipsDirInternal(): File? {
        val zipsFolder = File(mDirPath,"zips")
        if(!zipsFolder.exists()) {
            zipsFolder.mkdir();
        }
        return File("${mDirPath.path}/zips")
    }

    override fun clearDirectory() {
        FileDeleter.deleteRecursively(mDirPath)
    }

    /**
     * For example, versionName "2.1" and versionCode 40 give "compass-services-app_2.1_40.apk".
     */
    override fun fileNameFor(b: CpkUpdateCheckModel): String {
        return appName + "_" + b.versionName + "_" + b.versionCode + extension
    }

    override fun fileFor(b: CpkUpdateCheckModel): File {
        return File(downloadDir, fileNameFor(b))
    }

    override fun existsFor(b: CpkUpdateCheckModel): Boolean {
        return downloadDir.exists() && File(downloadDir, fileNameFor(b)).exists()
    }

    /**
     * Unlike zipsDir, this resolves the directory again on each call, so it recreates a missing
     * folder and rechecks the mount state, throwing when no directory is available. For example,
     * "logs_1" becomes "<zips dir>/logs_1.zip".
     */
    override fun zipPath(zipFileName: String) = "${(if (environment == "prod") zipsDirInternal() else zipsDirExternal())?.absolutePath ?: throw NullPointerException()}/${zipFileName}.zip"

    /**
     * Writes one entry holding the whole log, copied in 1024-byte chunks. The use blocks close the
     * file streams and the zip stream, which finishes the archive.
     */
    override fun createZip(zipFilePath: String, logFileAbsolutePath: String) {
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFilePath))).use { zos ->
            FileInputStream(logFileAbsolutePath).use { fis ->
                BufferedInputStream(fis).use { bis ->
                    val entryName = logFileAbsolutePath.substring(logFileAbsolutePath.lastIndexOf("/"))
                    // The entry name keeps the leading slash: "/data/logs/a.txt" becomes "/a.txt".
                    // A path with no "/" makes substring throw.
                    zos.putNextEntry(ZipEntry(entryName))
                    bis.copyTo(zos, 1024)
                }
            }
            LogTag.info(tag,"Zip file created at: $zipFilePath")
        }
    }

    override fun indexDirectory(): File {
        return indexDir
    }

    override fun indexDirectoryRef(): File {
        return indexDir
    }

    override fun uploadPacketDir(): File {
        return File(packetUploadPath).also {
            if (!it.isDirectory) {
                it.mkdirs()
            }
        }
    }

    /**
     * For example, id 42 gives "packetSync-42.txt". createNewFile leaves an existing file
     * untouched and throws if the directory is missing.
     */
    override fun createPacketSyncFile(dir: File, id: Long): File {
        val filename = String.format(Locale.ENGLISH,"packetSync-%d.txt", id)
        return File(dir.absolutePath + "${File.separator}" + filename).also { it.createNewFile() }
    }

    override fun remoteDir(groupId: String, modality: String, vendor: String): File {
        // Values are put in unchanged, so a separator inside one adds directory levels. For
        // example, "g1", "CT" and "v" give index/g1/CT/v/remote.
        val remote = remoteIndexPathTemplate.replace("{groupId}", groupId)
                .replace("{modality}", modality)
                .replace("{vendor}", vendor)
        val dir = File(remote)
        if (!dir.isDirectory) {
            dir.mkdirs()
        }
        return dir
    }

    override fun copyFile(source: File, dest: File): File {
        // The copy keeps the source's name inside the destination directory, which must exist, and
        // it overwrites any file already there.
        val copy = Files.copy(source.toPath(), File(dest.absolutePath + File.separator + source.name).toPath(), StandardCopyOption.REPLACE_EXISTING)
        val file = copy.toFile()
        return file
    }

    override fun copyFileAs(source: File, dest: File, fileName: String): File {
        val copy = Files.copy(source.toPath(), File(dest.absolutePath + File.separator + fileName).toPath(), StandardCopyOption.REPLACE_EXISTING)
        val file = copy.toFile()
        return file
    }

    override fun deleteDirectory(directory: File): Boolean {
        return FileDeleter.deleteRecursively(directory)
    }

    override fun walkFiles(dir: File): List<File> {
        val paths = ArrayList<File>()

        // Traversal is top-down and keeps regular files only, so directories never appear in the
        // list. If dir is itself a file, the list holds just that file.
        dir.walkTopDown().filter { it.isFile }.forEach {
            paths.add(it)
        }

        return paths
    }

    override fun findJsonFile(dir: File, fileName: String): File? {
        // The ".json" suffix is added here, so callers pass a bare name, for example "config" for
        // dir/config.json. Null means no such path exists.
        val file = File(dir.absolutePath + File.separator + fileName + ".json")
        if (file.exists()) {
            return file
        }
        return null
    }

    override fun blacklistTempDir(): File {
        return File("${blacklistTempPath}${File.separator}").apply {
            if (!this.isDirectory) {
                this.mkdirs()
            }
        }
    }
}
