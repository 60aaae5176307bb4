package workspace

import java.io.File

/** Deletes a file or a directory with everything in it. */
object FileDeleter {
    /** True when everything was deleted (a missing file counts as deleted). */
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()
}
