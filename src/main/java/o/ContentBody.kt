/*
 * Defines an abstract body that reports an optional content type and a length and writes itself to
 * a DataSink. The companion's deprecated create overloads each point callers to the toRequestBody
 * extension. String content is encoded under a resolved charset. ByteArray content is wrapped in
 * ByteArrayContentBody with offset 0 and its full size. ByteString content goes to
 * ByteStringContentBody unchanged.
 */
package o

import o.ContentType.Companion.toContentType
import okio.ByteString

abstract class ContentBody {
    abstract fun contentType(): ContentType?

    abstract fun writeTo(sink: DataSink)

    open fun contentLength(): Long = -1L

    companion object {

        @Deprecated(
            message = "Moved to extension function. Put the 'content' argument first to fix Java",
            replaceWith = ReplaceWith(
                expression = "content.toRequestBody(contentType)",
                imports = ["okhttp3.RequestBody.Companion.toRequestBody"]
            ),
            level = DeprecationLevel.WARNING
        )
        @JvmStatic
        @JvmName("create")
        fun create(
            contentType: ContentType?,
            content: String
        ): ContentBody = content.toRequestBody(contentType)

        @Deprecated(
            message = "Moved to extension function. Put the 'content' argument first to fix Java",
            replaceWith = ReplaceWith(
                expression = "content.toRequestBody(contentType)",
                imports = ["okhttp3.RequestBody.Companion.toRequestBody"]
            ),
            level = DeprecationLevel.WARNING
        )
        @JvmStatic
        @JvmName("create")
        fun create(
            contentType: ContentType?,
            content: ByteString
        ): ContentBody = ByteStringContentBody(contentType, content)

        @Deprecated(
            message = "Moved to extension function. Put the 'content' argument first to fix Java",
            replaceWith = ReplaceWith(
                expression = "content.toRequestBody(contentType, offset, byteCount)",
                imports = ["okhttp3.RequestBody.Companion.toRequestBody"]
            ),
            level = DeprecationLevel.WARNING
        )
        @JvmStatic
        @JvmName("create")
        fun create(
            contentType: ContentType?,
            content: ByteArray
        ): ContentBody {
            // The array size, offset 0 and the full size are passed, so the body always spans the
            // whole array.
            ArrayBounds.check(content.size.toLong(), 0L, content.size.toLong())
            return ByteArrayContentBody(contentType, content.size, content, 0)
        }

        /**
         * Chooses the charset before encoding. A null type gives UTF-8 and no type. For
         * "text/plain; charset=us-ascii" the text is encoded in that charset and the type is kept.
         * For "text/plain" with no charset the text is encoded as UTF-8, and the type becomes
         * "text/plain; charset=utf-8" so that it names the encoding actually used.
         */
        fun String.toRequestBody(contentType: ContentType?): ContentBody {
            var charset = TextCharsets.UTF_8
            var ct = contentType
            if (ct != null) {
                val resolved = ct.charset()
                if (resolved != null) {
                    charset = resolved
                } else {
                    charset = TextCharsets.UTF_8

                    // Since we're going to re-encode this below, update the content-type.
                    ct = "$ct; charset=utf-8".toContentType()
                }
            }

            val bytes = toByteArray(charset)
            ArrayBounds.check(bytes.size.toLong(), 0L, bytes.size.toLong())
            return ByteArrayContentBody(ct, bytes.size, bytes, 0)
        }
    }
}
