package o

/**
 * Writes byteCount bytes from offset; the array is held, not copied.
 */
class ByteArrayContentBody(private val mediaType: ContentType?, private val byteCount: Int, private val bytes: ByteArray, private val offset: Int) :
        ContentBody() {

    override fun contentType(): ContentType? = mediaType

    override fun contentLength(): Long = byteCount.toLong()

    override fun writeTo(sink: DataSink) {
        sink.write(bytes, offset, byteCount)
    }
}
