package o

/** A card's application data blob as the unified response carries it: its decoded content as text. */
object BlobDecoder {
    @JvmStatic
    fun decode(blob: ByteArray): String = String(blob, Charsets.UTF_8)
}
