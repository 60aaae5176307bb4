package workspace

import o.CpkUpdateCheckModel
import java.io.File

/**
 * The kernel's file workspace under the app's files directory (or external storage outside
 * prod): log files and their zips, the biometric index and remote index directories, packet
 * upload files, downloaded kernel-update packages and blacklist downloads.
 */
interface WorkspaceManager {
    fun timestampFileName(): String

    fun absoluteFile(file: File): File

    fun createLogFile(fileName: String): File

    fun deleteOldestLog()

    fun deleteFile(file: File): Boolean

    fun deleteStaleLogs()

    fun readFileContent(absoluteFilePath: String): String

    fun logsDirectory(): File?

    fun deleteStaleZips()

    fun clearDirectory()

    /** The kernel's deactivation (KernelDeactivatorImpl) clears its data: [clearDirectory]. */
    fun clearData() = clearDirectory()

    fun fileNameFor(b: CpkUpdateCheckModel): String

    fun fileFor(b: CpkUpdateCheckModel): File

    fun existsFor(b: CpkUpdateCheckModel): Boolean

    fun zipPath(zipFileName: String): String

    fun createZip(zipFilePath: String, logFileAbsolutePath: String)

    fun indexDirectory(): File

    fun indexDirectoryRef(): File

    fun uploadPacketDir(): File

    fun createPacketSyncFile(dir: File, id: Long): File

    fun remoteDir(groupId: String, modality: String, vendor: String): File

    fun copyFile(source: File, dest: File): File

    fun copyFileAs(source: File, dest: File, fileName: String): File

    fun deleteDirectory(directory: File): Boolean

    fun walkFiles(dir: File): List<File>

    fun findJsonFile(dir: File, fileName: String): File?

    fun blacklistTempDir(): File
}
