/*
 * An OkHttp request body over a ByteString: its length is the string's size, and the whole string
 * is written to the sink in one call.
 */
package o

import okio.BufferedSink
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.ByteString

class ByteStringContentBody internal constructor(
    private val mediaType: MediaType?,
    private val content: ByteString
): RequestBody() {

    override fun contentType(): MediaType? = mediaType

    override fun contentLength(): Long = content.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(content)
    }
}
