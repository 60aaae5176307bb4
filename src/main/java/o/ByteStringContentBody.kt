package o

import okio.ByteString

class ByteStringContentBody internal constructor(
    private val mediaType: ContentType?,
    private val content: ByteString
): ContentBody() {

    override fun contentType(): ContentType? = mediaType

    /**
     * The exact size is known up front, replacing the base default of -1.
     */
    override fun contentLength(): Long = content.size.toLong()

    override fun writeTo(sink: DataSink) {
        sink.write(content)
    }
}
