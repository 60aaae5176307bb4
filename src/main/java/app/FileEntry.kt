package app

import com.sylatix.compass.domain.models.sync.SyncContentType
import core.ChecksumScope

/** A downloaded sync file as SyncFileStore finds it: where it is, whether it exists, its checksum. */
data class FileEntry(
    val type: SyncContentType,
    val absolutePath: String,
    val exists: Boolean,
    val verified: ChecksumScope,
    val syncId: String,
)

/** The MD5 checksum of a downloaded file, in lower-case hex, as the sync manifests give it. */
object Checksums {
    fun compute(file: java.io.File): String {
        val digest = java.security.MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
