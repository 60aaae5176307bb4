/*
 * Declares the file operations a workspace must supply: locating directories and files, reading
 * and writing text, merging, truncating, listing and deleting files. Members marked with Throws
 * declare IOException for Java callers, while the rest declare no checked exception.
 */
package o

import java.io.File
import java.io.IOException

/**
 * Contract for workspace file operations.
 */
interface WorkspaceManager {

    fun dir(name: String): File

    fun resolve(file: File): File

    @Throws(IOException::class)
    fun readText(path: String): String

    @Throws(IOException::class)
    fun writeText(path: String, text: String)

    fun id(): String

    fun merge(a: File, b: File): File

    fun baseDir(): File

    fun rootDir(): File

    fun build(a: String, b: String, c: String): File

    fun outputDir(): File

    fun tempFile(): File

    fun writeFile(): File

    /**
     * Overloads resolve, delete and pathOf for a CpkUpdateCheckModel.
     */
    fun resolve(cpk: CpkUpdateCheckModel): File

    fun delete(cpk: CpkUpdateCheckModel): Boolean

    fun pathOf(cpk: CpkUpdateCheckModel): String

    fun delete(file: File): Boolean

    fun normalize(s: String): String

    fun child(file: File, name: String): File

    fun list(dir: File): List<File>

    fun reset()

    /**
     * Unlike the two-argument merge, this overload takes a name and declares IOException.
     */
    @Throws(IOException::class)
    fun merge(a: File, b: File, name: String): File

    @Throws(IOException::class)
    fun truncate(file: File, size: Long): File

    fun flush()

    fun purge()

    fun clear()

    fun exists(file: File): Boolean
}
