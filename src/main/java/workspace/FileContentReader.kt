package workspace

import java.io.File

/** Reads a whole text file. */
object FileContentReader {
    /** The file's text, decoded as UTF-8; throws when the file cannot be read. */
    fun readContent(absoluteFilePath: String): String = File(absoluteFilePath).readText()
}
