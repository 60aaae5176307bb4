package common

import android.util.Base64

/** Base64url (RFC 4648 §5) text as the card's application data blobs hold it. */
object EncodingUtils {
    /** The content of a blob whose bytes are base64url text, as UTF-8 text. */
    @JvmStatic
    fun decodeBigEndianBase64URLEncode(data: ByteArray): String =
        String(Base64.decode(data, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), Charsets.UTF_8)
}
