package workspace

import java.io.File
import java.nio.charset.Charset

/** Deletes a file or a directory with everything in it. */
object FileDeleter {
    /** True when everything was deleted (a missing file counts as deleted). */
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

    /** The file's text, or null when there is no file. */
    fun readTextOrNull(file: File?, charset: Charset): String? = file?.takeIf { it.exists() }?.readText(charset)
}
