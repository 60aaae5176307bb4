package o

import java.nio.charset.Charset

/**
 * Set of useful constants for working with character sets.
 */
object CharsetConstants {
    /** Cached instance for UTF-8 charset. */
    @JvmField
    val utf8: Charset

    /** Cached instance for US-ASCII charset. */
    @JvmField
    val usAscii: Charset

    @Volatile
    @JvmField
    var readerCharset: Charset? = null

    @Volatile
    @JvmField
    var writerCharset: Charset? = null

    init {
        utf8 = Charset.forName("UTF-8")
        // These lookups are not kept. They make an unsupported charset fail while the object is
        // first loaded.
        Charset.forName("UTF-16")
        Charset.forName("UTF-16BE")
        Charset.forName("UTF-16LE")
        usAscii = Charset.forName("US-ASCII")
        Charset.forName("ISO-8859-1")
    }
}
