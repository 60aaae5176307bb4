/*
 * An OkHttp request body over a slice of a byte array: it reports byteCount as its length and
 * writes exactly byteCount bytes starting at offset.
 */
package o

import okio.BufferedSink
import okhttp3.MediaType
import okhttp3.RequestBody

class ByteArrayContentBody(private val mediaType: MediaType?, private val byteCount: Int, private val bytes: ByteArray, private val offset: Int) :
        RequestBody() {

    override fun contentType(): MediaType? = mediaType

    override fun contentLength(): Long = byteCount.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(bytes, offset, byteCount)
    }
}
